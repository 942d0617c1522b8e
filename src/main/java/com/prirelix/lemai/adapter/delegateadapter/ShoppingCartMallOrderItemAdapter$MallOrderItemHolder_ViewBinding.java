/*
 * Looks up the five views of a mall-order cart row inside an inflated row view and stores them in
 * the holder's fields; unbind later sets those fields back to null. The constructor does all the
 * lookups, so the holder's fields are usable only after it has run. Only the first call to unbind
 * clears the fields; any later call throws.
 */
package com.prirelix.lemai.adapter.delegateadapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.prirelix.lemai.view.ShoppingCartOrderGoodsInfoLayout;

public class ShoppingCartMallOrderItemAdapter$MallOrderItemHolder_ViewBinding implements Unbinder {
  private ShoppingCartMallOrderItemAdapter.MallOrderItemHolder target;

  public ShoppingCartMallOrderItemAdapter$MallOrderItemHolder_ViewBinding(ShoppingCartMallOrderItemAdapter.MallOrderItemHolder holder,
      View source) {
    this.target = holder;

    // Each lookup throws an error that names the field if the id is absent or the view has another
    // class; tv_delete is bound as an ImageView to match the holder's field type.
    holder.mCkBox = Utils.findRequiredViewAsType(source, R.id.ck_box, "field 'mCkBox'", CheckBox.class);
    holder.mIvShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'mIvShopLogo'", ImageView.class);
    holder.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    holder.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", ImageView.class);
    holder.mLayoutGoods = Utils.findRequiredViewAsType(source, R.id.layout_goods, "field 'mLayoutGoods'", ShoppingCartOrderGoodsInfoLayout.class);
  }

  @Override
  public void unbind() {
    ShoppingCartMallOrderItemAdapter.MallOrderItemHolder holder = target;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Target is cleared before the fields, so a repeated unbind reaches the exception above
    // instead of touching the holder again.
    target = null;

    holder.mCkBox = null;
    holder.mIvShopLogo = null;
    holder.mTvShopName = null;
    holder.mTvDelete = null;
    holder.mLayoutGoods = null;
  }
}
