/*
 * Connects VerityPhoneFragment to its layout: the constructor looks up each view by id, assigns
 * the fragment's fields, and routes clicks on the next and send-code texts to onViewClicked.
 * unbind clears the fields and listeners, and may be called only once.
 */
package com.prirelix.lemai.ui.setting.accoutabout.verityphone;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class VerityPhoneFragment_ViewBinding implements Unbinder {
  private VerityPhoneFragment target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View viewNext;

  private View viewGetAuth;

  public VerityPhoneFragment_ViewBinding(final VerityPhoneFragment target, View source) {
    this.target = target;

    View view;
    // A missing view with this id makes the lookup fail, with a message that names the field and
    // method that need it.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    viewNext = view;
    // The debouncing listener ignores rapid repeat taps and forwards the view, whose id
    // onViewClicked switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The phone field is bound as an EditText; the fragment enables or disables it depending on
    // whether an account is saved.
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.et_tv_phone, "field 'mTvPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_auth, "field 'mTvGetAuth' and method 'onViewClicked'");
    target.mTvGetAuth = Utils.castView(view, R.id.tv_get_auth, "field 'mTvGetAuth'", TextView.class);
    viewGetAuth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'mEtAuthCode'", EditText.class);
  }

  @Override
  public void unbind() {
    VerityPhoneFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing things
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNext = null;
    target.mToolbar = null;
    target.mTvPhone = null;
    target.mTvGetAuth = null;
    target.mEtAuthCode = null;

    // Listeners are removed last, after the fields are nulled, so no click can reach the fragment
    // after unbinding.
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewGetAuth.setOnClickListener(null);
    viewGetAuth = null;
  }
}
