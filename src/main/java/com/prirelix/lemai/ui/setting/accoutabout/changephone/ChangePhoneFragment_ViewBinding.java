/*
 * Connects ChangePhoneFragment to its layout. The constructor finds each required view by id,
 * casts it into the fragment's fields, and routes clicks on the complete and send buttons to
 * onViewClicked. unbind undoes all of this. The clickable views are also kept in their own fields,
 * so unbind can still detach their listeners after the fragment's fields are cleared.
 */
package com.prirelix.lemai.ui.setting.accoutabout.changephone;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class ChangePhoneFragment_ViewBinding implements Unbinder {
  private ChangePhoneFragment target;

  private View completeView;
  private View getAuthView;

  public ChangePhoneFragment_ViewBinding(final ChangePhoneFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from source; the description string names the
    // field and method for that failure message.
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete' and method 'onViewClicked'");
    target.mTvComplete = Utils.castView(view, R.id.tv_complete, "field 'mTvComplete'", TextView.class);
    completeView = view;
    // The debouncing listener filters rapid repeated taps, then calls onViewClicked with the
    // tapped view so the fragment can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_auth, "field 'mTvGetAuth' and method 'onViewClicked'");
    target.mTvGetAuth = Utils.castView(view, R.id.tv_get_auth, "field 'mTvGetAuth'", TextView.class);
    getAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'mEtAuthCode'", EditText.class);
  }

  @Override
  public void unbind() {
    ChangePhoneFragment target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvComplete = null;
    target.mToolbar = null;
    target.mEtPhone = null;
    target.mTvGetAuth = null;
    target.mEtAuthCode = null;

    // Listeners are removed so these views no longer hold references back to the fragment.
    completeView.setOnClickListener(null);
    completeView = null;
    getAuthView.setOnClickListener(null);
    getAuthView = null;
  }
}
