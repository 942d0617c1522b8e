/*
 * Binds the fragment's toolbar, card list, add-card row and refresh layout from the inflated view.
 * Clicks on the add-card row reach onViewClicked through a debouncing listener. unbind reverses
 * all of this and may run only once: a second call finds target already null and throws.
 */
package com.prirelix.lemai.ui.setting.addbankcard.bankcard;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BankCardJiMFragment_ViewBinding implements Unbinder {
  private BankCardJiMFragment target;

  private View addBankCardView;

  public BankCardJiMFragment_ViewBinding(final BankCardJiMFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, when the id is missing or the view has
    // the wrong type. A layout change therefore fails at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recycleCard = Utils.findRequiredViewAsType(source, R.id.recycle_card, "field 'recycleCard'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_bank_card, "field 'addBankCard' and method 'onViewClicked'");
    target.addBankCard = Utils.castView(view, R.id.add_bank_card, "field 'addBankCard'", LinearLayout.class);
    // The row is kept so that unbind can remove its click listener.
    addBankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BankCardJiMFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recycleCard = null;
    target.addBankCard = null;
    target.mRefreshLayout = null;

    addBankCardView.setOnClickListener(null);
    addBankCardView = null;
  }
}
