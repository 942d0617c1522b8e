/*
 * Wires the editor fragment's views. Seven fields are found by id and cast to their types, and
 * binding fails if any is missing. Two views forward clicks to onViewClicked through debouncing
 * listeners that ignore rapid repeats. One is the success text, which is also stored as a field.
 * The other is the li_address row, which has no field and is bound only for its click. unbind
 * nulls every field and detaches both listeners, and it may run only once.
 */
package com.prirelix.lemai.ui.setting.shippingaddress.newshippingaddress;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class NewShipPingAddressFragment_ViewBinding implements Unbinder {
  private NewShipPingAddressFragment target;

  private View successView;

  private View liAddressView;

  public NewShipPingAddressFragment_ViewBinding(final NewShipPingAddressFragment target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the success field and its click handler.
    view = Utils.findRequiredView(source, R.id.success, "field 'success' and method 'onViewClicked'");
    target.success = Utils.castView(view, R.id.success, "field 'success'", TextView.class);
    // Kept so unbind can detach the listener.
    successView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEtAddressFive = Utils.findRequiredViewAsType(source, R.id.et_address_five, "field 'mEtAddressFive'", EditText.class);
    target.switchToggle = Utils.findRequiredViewAsType(source, R.id.switch_toggle, "field 'switchToggle'", SwitchCompat.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    // li_address is bound only for clicks, and the fragment holds no field for it.
    view = Utils.findRequiredView(source, R.id.li_address, "method 'onViewClicked'");
    liAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewShipPingAddressFragment target = this.target;
    // Clearing target first makes a repeated unbind fail fast with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.success = null;
    target.toolbar = null;
    target.mEtAddressFive = null;
    target.switchToggle = null;
    target.mTvAddress = null;
    target.mEtName = null;
    target.mEtPhone = null;

    // Removing the listeners stops the views from calling into the fragment after unbinding.
    successView.setOnClickListener(null);
    successView = null;
    liAddressView.setOnClickListener(null);
    liAddressView = null;
  }
}
