/*
 * Binds the picture, name, price and distance views of a collected offline store row into
 * CollectionOfflineStoreItemAdapter.ViewHolder under ButterKnife's Unbinder contract. The
 * constructor looks up and casts each required view, and unbind clears them again.
 */
package com.prirelix.lemai.adapter.delegateadapter.redpacket;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class CollectionOfflineStoreItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CollectionOfflineStoreItemAdapter.ViewHolder target;

    public CollectionOfflineStoreItemAdapter$ViewHolder_ViewBinding(
        CollectionOfflineStoreItemAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws when its id is absent or the view is not of the given class, and the
        // message names the field quoted here.
        target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
    }

    @Override public void unbind() {
        CollectionOfflineStoreItemAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second call to unbind throw above.
        this.target = null;

        target.mIvPic = null;
        target.mTvName = null;
        target.mTvPrice = null;
        target.mTvDistance = null;
    }
}
