/*
 * Looks up the eight views of an offline-order cart row in an inflated row view and stores them in
 * the holder's fields. The constructor must run first; it fills every field or throws on the first
 * view that is missing or has the wrong class. unbind then sets each field to null. It works only
 * once: after target is cleared, any further call throws.
 */
package com.prirelix.lemai.adapter.delegateadapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.prirelix.lemai.view.GoodsCountMenu;

public class ShoppingCartOfflineOrderItemAdapter$MallOrderItemHolder_ViewBinding implements Unbinder {
    private ShoppingCartOfflineOrderItemAdapter.MallOrderItemHolder target;

    public ShoppingCartOfflineOrderItemAdapter$MallOrderItemHolder_ViewBinding(ShoppingCartOfflineOrderItemAdapter.MallOrderItemHolder holder,
            View source) {
        this.target = holder;

        holder.mCkBox = Utils.findRequiredViewAsType(source, R.id.ck_box, "field 'mCkBox'", CheckBox.class);
        holder.mIvGoodsImage = Utils.findRequiredViewAsType(source, R.id.iv_goods_image, "field 'mIvGoodsImage'", ImageView.class);
        holder.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // Unlike the mall-order row, tv_delete is bound here as a TextView; the class given to
        // each lookup must match the view declared in the layout.
        holder.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
        holder.mTvPriceNew = Utils.findRequiredViewAsType(source, R.id.tv_price_new, "field 'mTvPriceNew'", TextView.class);
        holder.mTvPriceOld = Utils.findRequiredViewAsType(source, R.id.tv_price_old, "field 'mTvPriceOld'", TextView.class);
        holder.mViewCount = Utils.findRequiredViewAsType(source, R.id.view_count, "field 'mViewCount'", GoodsCountMenu.class);
        holder.mRlInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'mRlInfo'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ShoppingCartOfflineOrderItemAdapter.MallOrderItemHolder holder = target;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared before the fields, so a second unbind fails at the null check instead
        // of repeating the work.
        target = null;

        holder.mCkBox = null;
        holder.mIvGoodsImage = null;
        holder.mTvTitle = null;
        holder.mTvDelete = null;
        holder.mTvPriceNew = null;
        holder.mTvPriceOld = null;
        holder.mViewCount = null;
        holder.mRlInfo = null;
    }
}
