/*
 * Connects the mall cart fragment's fields to its layout views and routes taps on the account text
 * to onViewClicked; unbind undoes both.
 */
package com.prirelix.lemai.ui.shoppingcart.mallorder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShoppingCartMallFragment_ViewBinding implements Unbinder {
  private ShoppingCartMallFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View clickView;

  public ShoppingCartMallFragment_ViewBinding(final ShoppingCartMallFragment target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
    target.mCkBox = Utils.findRequiredViewAsType(source, R.id.ck_box, "field 'mCkBox'", CheckBox.class);
    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
    // tv_account serves as both a field and a click target, so it is looked up once, then cast,
    // stored and given the listener.
    View view = Utils.findRequiredView(source, R.id.tv_account, "field 'mTvAccount' and method 'onViewClicked'");
    target.mTvAccount = Utils.castView(view, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    clickView = view;
    // The debouncing listener ignores repeat taps until it re-enables itself on the main thread,
    // so a quick double tap calls onViewClicked, and with it submitOrder, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ShoppingCartMallFragment target = this.target;
    // Throws on a second call, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mCkBox = null;
    target.mTvTotalMoney = null;
    target.mTvAccount = null;
    target.mRefreshLayout = null;

    // Removing the listener drops the view's reference back to the fragment through the click
    // handler.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
