/*
 * Binds the image, name, price and info-container views of an
 * OnlineShopGoodsGridAdapter.GoodsGridHolder by id from the item view. Unbind nulls the binder's
 * holder reference and then those four fields, and it throws if they were already cleared.
 */
package com.prirelix.lemai.adapter.delegateadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class OnlineShopGoodsGridAdapter$GoodsGridHolder_ViewBinding implements Unbinder {
    private OnlineShopGoodsGridAdapter.GoodsGridHolder holder;

    public OnlineShopGoodsGridAdapter$GoodsGridHolder_ViewBinding(OnlineShopGoodsGridAdapter.GoodsGridHolder holder, View view) {
        this.holder = holder;
        holder.mIvPic = Utils.findRequiredViewAsType(view, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
        holder.mTvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'mTvName'", TextView.class);
        holder.mTvPrice = Utils.findRequiredViewAsType(view, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        // The view with id ll_info must be a LinearLayout, because the typed lookup checks the
        // class and the adapter sets its click listener on it.
        holder.mLlInfo = Utils.findRequiredViewAsType(view, R.id.ll_info, "field 'mLlInfo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        OnlineShopGoodsGridAdapter.GoodsGridHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference first makes any later unbind fail at the null check above.
        this.holder = null;
        holder.mIvPic = null;
        holder.mTvName = null;
        holder.mTvPrice = null;
        holder.mLlInfo = null;
    }
}
