/*
 * Binds the twelve views of a NearByHotSaleAdapter.NearByHotSaleHolder. The constructor looks up
 * each id in the item view and assigns it to the matching holder field. Unbind clears the binder's
 * holder reference and then every field. ButterKnife's findRequiredViewAsType throws an exception
 * when an id is missing or the view has another type, so the item layout must contain all twelve
 * views with the declared types.
 */
package com.prirelix.lemai.adapter.delegateadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class NearByHotSaleAdapter$NearByHotSaleHolder_ViewBinding implements Unbinder {
    private NearByHotSaleAdapter.NearByHotSaleHolder holder;

    /**
     * The quoted text names the field in the exception raised when its view cannot be found or
     * cast.
     */
    public NearByHotSaleAdapter$NearByHotSaleHolder_ViewBinding(NearByHotSaleAdapter.NearByHotSaleHolder holder, View view) {
        this.holder = holder;
        holder.mIvShopLogo = Utils.findRequiredViewAsType(view, R.id.iv_shop_logo, "field 'mIvShopLogo'", ImageView.class);
        holder.mTvShopName = Utils.findRequiredViewAsType(view, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
        holder.mIvPic = Utils.findRequiredViewAsType(view, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
        holder.mTvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'mTvName'", TextView.class);
        holder.mTvDistance = Utils.findRequiredViewAsType(view, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
        holder.mIvLoc = Utils.findRequiredViewAsType(view, R.id.iv_loc, "field 'mIvLoc'", ImageView.class);
        holder.mTvLocation = Utils.findRequiredViewAsType(view, R.id.tv_location, "field 'mTvLocation'", TextView.class);
        holder.mTvPriceNew = Utils.findRequiredViewAsType(view, R.id.tv_price_new, "field 'mTvPriceNew'", TextView.class);
        holder.mTvPriceOld = Utils.findRequiredViewAsType(view, R.id.tv_price_old, "field 'mTvPriceOld'", TextView.class);
        holder.mTvDiscount = Utils.findRequiredViewAsType(view, R.id.tv_discount, "field 'mTvDiscount'", TextView.class);
        holder.mLlShop = Utils.findRequiredViewAsType(view, R.id.ll_shop, "field 'mLlShop'", LinearLayout.class);
        // The two layout containers bound last are the views the adapter attaches click listeners
        // to during bind.
        holder.mRlGoods = Utils.findRequiredViewAsType(view, R.id.rl_goods, "field 'mRlGoods'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        NearByHotSaleAdapter.NearByHotSaleHolder holder = this.holder;
        // Unbinding works only once. The first call nulls the holder reference below, so a second
        // call throws here instead of clearing fields again.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        holder.mIvShopLogo = null;
        holder.mTvShopName = null;
        holder.mIvPic = null;
        holder.mTvName = null;
        holder.mTvDistance = null;
        holder.mIvLoc = null;
        holder.mTvLocation = null;
        holder.mTvPriceNew = null;
        holder.mTvPriceOld = null;
        holder.mTvDiscount = null;
        holder.mLlShop = null;
        holder.mRlGoods = null;
    }
}
