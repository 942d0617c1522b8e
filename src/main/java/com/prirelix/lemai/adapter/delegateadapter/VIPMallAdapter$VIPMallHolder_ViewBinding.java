/*
 * Connects the image view and four text views of a VIP mall row holder to the inflated row, looked
 * up by id, and clears them on unbind. Each lookup fails with an exception naming the field if the
 * id is missing or the view has a different type.
 */
package com.prirelix.lemai.adapter.delegateadapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.prirelix.lemai.view.imageview.RoundedImageView;

public class VIPMallAdapter$VIPMallHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value means the bindings are already
     * cleared.
     */
    private VIPMallAdapter.VIPMallHolder target;

    public VIPMallAdapter$VIPMallHolder_ViewBinding(VIPMallAdapter.VIPMallHolder target, View source) {
        this.target = target;

        target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", RoundedImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
        target.mTvGet = Utils.findRequiredViewAsType(source, R.id.tv_get, "field 'mTvGet'", TextView.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    }

    @Override
    public void unbind() {
        VIPMallAdapter.VIPMallHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first makes any later unbind throw at the check above.
        this.target = null;

        target.mIvPic = null;
        target.mTvName = null;
        target.mTvDesc = null;
        target.mTvGet = null;
        target.mTvTip = null;
    }
}
