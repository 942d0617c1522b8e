/*
 * Binds the picture, name, price, cancel and invalid-tag views of a collected goods row into
 * CollectionMallGoodsItemAdapter.ViewHolder under ButterKnife's Unbinder contract. The constructor
 * looks up and casts each required view, and unbind clears them again.
 */
package com.prirelix.lemai.adapter.delegateadapter.redpacket;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.prirelix.lemai.view.ExpandCornerTextView;

public class CollectionMallGoodsItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CollectionMallGoodsItemAdapter.ViewHolder target;

    public CollectionMallGoodsItemAdapter$ViewHolder_ViewBinding(
        CollectionMallGoodsItemAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        // The invalid tag must be an ExpandCornerTextView; a view of another type under this id
        // makes the lookup fail.
        target.mTvInvalid = Utils.findRequiredViewAsType(source, R.id.tv_invalid, "field 'mTvInvalid'",
            ExpandCornerTextView.class);
    }

    @Override public void unbind() {
        CollectionMallGoodsItemAdapter.ViewHolder target = this.target;
        // Clearing target first means a second call to unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvPic = null;
        target.mTvName = null;
        target.mTvPrice = null;
        target.mTvCancel = null;
        target.mTvInvalid = null;
    }
}
