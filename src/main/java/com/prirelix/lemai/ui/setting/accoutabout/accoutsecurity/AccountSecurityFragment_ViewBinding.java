/*
 * Connects AccountSecurityFragment to its inflated layout. The constructor looks up each required
 * view by id, stores it in the fragment's matching field, and wires the three row views to
 * onViewClicked through debouncing listeners. It also keeps its own references to those row views,
 * so unbind can detach their listeners after it clears the fragment's fields.
 */
package com.prirelix.lemai.ui.setting.accoutabout.accoutsecurity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class AccountSecurityFragment_ViewBinding implements Unbinder {
  /**
   * Set to null once unbind has run, which is how a second unbind is detected.
   */
  private AccountSecurityFragment target;

  private View viewLlLoginPassword;

  private View viewLlPhone;

  private View viewLlPayPassword;

  public AccountSecurityFragment_ViewBinding(final AccountSecurityFragment target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view makes these lookups throw, and the quoted text names the
    // field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_phone, "field 'mLlPhone' and method 'onViewClicked'");
    target.mLlPhone = Utils.castView(view, R.id.ll_phone, "field 'mLlPhone'", LinearLayout.class);
    viewLlPhone = view;
    // DebouncingOnClickListener filters rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login_password, "field 'mLlLoginPassword' and method 'onViewClicked'");
    target.mLlLoginPassword = Utils.castView(view, R.id.ll_login_password, "field 'mLlLoginPassword'", LinearLayout.class);
    viewLlLoginPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_password, "field 'mLlPayPassword' and method 'onViewClicked'");
    target.mLlPayPassword = Utils.castView(view, R.id.ll_pay_password, "field 'mLlPayPassword'", LinearLayout.class);
    viewLlPayPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AccountSecurityFragment target = this.target;
    // Unbinding twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvPhone = null;
    target.mLlPhone = null;
    target.mLlLoginPassword = null;
    target.mLlPayPassword = null;

    // The listeners are removed so the detached views no longer call into the fragment.
    viewLlPhone.setOnClickListener(null);
    viewLlPhone = null;
    viewLlLoginPassword.setOnClickListener(null);
    viewLlLoginPassword = null;
    viewLlPayPassword.setOnClickListener(null);
    viewLlPayPassword = null;
  }
}
