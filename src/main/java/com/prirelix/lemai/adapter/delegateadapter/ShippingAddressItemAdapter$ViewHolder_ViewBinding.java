/*
 * Binds the seven views of one shipping-address row from the source view into the holder: name,
 * phone, address, default check, edit, delete and info container. unbind sets them back to null.
 */
package com.prirelix.lemai.adapter.delegateadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class ShippingAddressItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShippingAddressItemAdapter.ViewHolder target;

  public ShippingAddressItemAdapter$ViewHolder_ViewBinding(ShippingAddressItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, so all seven ids
    // must exist in the row layout with these classes.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    // The mIvCheck field is filled from the iv_button id, so that id is the view the
    // default-address toggle works on.
    target.mIvCheck = Utils.findRequiredViewAsType(source, R.id.iv_button, "field 'mIvCheck'", ImageView.class);
    target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.mLlInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mLlInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShippingAddressItemAdapter.ViewHolder target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvAddress = null;
    target.mIvCheck = null;
    target.mTvEdit = null;
    target.mTvDelete = null;
    target.mLlInfo = null;
  }
}
