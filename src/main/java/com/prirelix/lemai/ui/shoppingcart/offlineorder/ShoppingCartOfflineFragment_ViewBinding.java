/*
 * Connects ShoppingCartOfflineFragment's view fields to the inflated layout and wires the account
 * text to onViewClicked. The constructor looks up each view by id in source, failing if one is
 * missing or of the wrong type. It keeps the account view so unbind can detach its listener.
 * unbind clears every bound field and the listener, and a second call throws
 * IllegalStateException.
 */
package com.prirelix.lemai.ui.shoppingcart.offlineorder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prirelix.lemai.R;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ShoppingCartOfflineFragment_ViewBinding implements Unbinder {
  private ShoppingCartOfflineFragment target;

  private View accountView;

  public ShoppingCartOfflineFragment_ViewBinding(final ShoppingCartOfflineFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
    target.mCkBox = Utils.findRequiredViewAsType(source, R.id.ck_box, "field 'mCkBox'", CheckBox.class);
    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_account, "field 'mTvAccount' and method 'onViewClicked'");
    target.mTvAccount = Utils.castView(view, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    accountView = view;
    // A debouncing listener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ShoppingCartOfflineFragment target = this.target;
    // A null target marks the bindings as already cleared, so unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mCkBox = null;
    target.mTvTotalMoney = null;
    target.mTvAccount = null;

    accountView.setOnClickListener(null);
    accountView = null;
  }
}
