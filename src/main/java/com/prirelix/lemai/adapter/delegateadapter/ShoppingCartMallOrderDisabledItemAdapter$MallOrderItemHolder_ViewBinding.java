/*
 * Binds the header count text, the clear button and the goods container of the disabled-goods
 * block from the source view into the holder. unbind sets them back to null.
 */
package com.prirelix.lemai.adapter.delegateadapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.prirelix.lemai.view.ExpandCornerTextView;

public class ShoppingCartMallOrderDisabledItemAdapter$MallOrderItemHolder_ViewBinding implements Unbinder {
  private ShoppingCartMallOrderDisabledItemAdapter.MallOrderItemHolder target;

  public ShoppingCartMallOrderDisabledItemAdapter$MallOrderItemHolder_ViewBinding(
      ShoppingCartMallOrderDisabledItemAdapter.MallOrderItemHolder target, View source) {
    this.target = target;

    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_disable_num, "field 'mTvNum'", TextView.class);
    // The clear view is looked up as ExpandCornerTextView, so tv_clear in the layout must be that
    // type or the lookup throws.
    target.mTvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'mTvClear'", ExpandCornerTextView.class);
    target.mLayoutGoods = Utils.findRequiredViewAsType(source, R.id.layout_goods, "field 'mLayoutGoods'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShoppingCartMallOrderDisabledItemAdapter.MallOrderItemHolder target = this.target;
    // Throws if unbind is called again after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNum = null;
    target.mTvClear = null;
    target.mLayoutGoods = null;
  }
}
