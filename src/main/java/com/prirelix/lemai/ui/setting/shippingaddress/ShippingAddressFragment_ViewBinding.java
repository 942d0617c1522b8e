/*
 * Wires the list fragment's views. Each field is looked up by id in the inflated layout and cast
 * to its type, and binding fails if a view is missing. Clicks on the add button go to
 * onViewClicked through a debouncing listener that drops rapid repeat taps. unbind reverses this
 * by nulling every field and the click listener, and it may run only once.
 */
package com.prirelix.lemai.ui.setting.shippingaddress;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShippingAddressFragment_ViewBinding implements Unbinder {
  private ShippingAddressFragment target;

  private View btnAddressView;

  public ShippingAddressFragment_ViewBinding(final ShippingAddressFragment target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recycleAddress = Utils.findRequiredViewAsType(source, R.id.recycle_address, "field 'recycleAddress'", RecyclerView.class);
    // One lookup serves both the btnAddress field and its click handler.
    view = Utils.findRequiredView(source, R.id.btn_address, "field 'btnAddress' and method 'onViewClicked'");
    target.btnAddress = Utils.castView(view, R.id.btn_address, "field 'btnAddress'", Button.class);
    // Kept only so unbind can remove the click listener.
    btnAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ShippingAddressFragment target = this.target;
    // A second unbind throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recycleAddress = null;
    target.btnAddress = null;
    target.mRefreshLayout = null;

    // Detaching the listener stops the button from calling into the fragment after unbinding.
    btnAddressView.setOnClickListener(null);
    btnAddressView = null;
  }
}
