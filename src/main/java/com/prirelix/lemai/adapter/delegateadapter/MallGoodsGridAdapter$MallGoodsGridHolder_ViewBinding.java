/*
 * Connects a MallGoodsGridHolder to the four views of a goods card. ButterKnife.bind in the
 * holder's constructor reaches the constructor here, which looks up each id in the item view and
 * stores the cast view in the matching holder field. unbind later clears those fields. The target
 * reference is the only state, and unbind may run only once.
 */
package com.prirelix.lemai.adapter.delegateadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class MallGoodsGridAdapter$MallGoodsGridHolder_ViewBinding implements Unbinder {
    private MallGoodsGridAdapter.MallGoodsGridHolder target;

    public MallGoodsGridAdapter$MallGoodsGridHolder_ViewBinding(MallGoodsGridAdapter.MallGoodsGridHolder target, View source) {
        this.target = target;
        // Each lookup throws if the id is absent from the inflated layout or the view is not of
        // the named class, and the quoted field name goes into that error.
        target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mLlInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mLlInfo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MallGoodsGridAdapter.MallGoodsGridHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes any second unbind fail at the null check above.
        this.target = null;

        target.mIvPic = null;
        target.mTvName = null;
        target.mTvPrice = null;
        target.mLlInfo = null;
    }
}
