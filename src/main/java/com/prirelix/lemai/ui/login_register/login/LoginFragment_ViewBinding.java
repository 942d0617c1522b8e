/*
 * Binds the login screen's widgets into the fragment's fields and sends clicks from the
 * find-password, login, register and two icon views to onViewClicked. The constructor looks up
 * each view by id and fails with the quoted field description when one is missing. unbind nulls
 * every field, detaches the five click listeners and may be called only once. The logo is bound as
 * a field but gets no click listener.
 */
package com.prirelix.lemai.ui.login_register.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null target means the bindings were already released, and another unbind
   * throws.
   */
  private LoginFragment target;

  /**
   * Each clickable view is kept so unbind can remove its listener.
   */
  private View viewBtnLogin;

  private View viewBtnRegister;

  private View viewIvAli;

  private View viewIvWechat;

  private View viewTvFindPsd;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    // The description names both the field and the method so a missing id is easy to trace in the
    // error.
    view = Utils.findRequiredView(source, R.id.tv_find_psd, "field 'mTvFindPsd' and method 'onViewClicked'");
    target.mTvFindPsd = Utils.castView(view, R.id.tv_find_psd, "field 'mTvFindPsd'", TextView.class);
    viewTvFindPsd = view;
    // Debouncing drops rapid repeated taps, so one quick double tap opens the reset screen only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    viewBtnLogin = view;
    // The same debouncing keeps a double tap on login from sending two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onViewClicked'");
    target.mBtnRegister = Utils.castView(view, R.id.btn_register, "field 'mBtnRegister'", Button.class);
    viewBtnRegister = view;
    // Debounced too, so a double tap does not open the register screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ali, "field 'mIvAli' and method 'onViewClicked'");
    target.mIvAli = Utils.castView(view, R.id.iv_ali, "field 'mIvAli'", ImageView.class);
    viewIvAli = view;
    // The debounced listener means a double tap shows only one notice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The logo gets no listener, so it has no entry in unbind's listener cleanup.
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_wechat, "field 'mIvWechat' and method 'onViewClicked'");
    target.mIvWechat = Utils.castView(view, R.id.iv_wechat, "field 'mIvWechat'", ImageView.class);
    viewIvWechat = view;
    // Debouncing here keeps two WeChat authorizations from starting on a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment keeps no views after unbinding.
    target.mToolbar = null;
    target.mEtPhone = null;
    target.mEtPassword = null;
    target.mTvFindPsd = null;
    target.mBtnLogin = null;
    target.mBtnRegister = null;
    target.mIvAli = null;
    target.mIvLogo = null;
    target.mIvWechat = null;

    // Listeners are removed so released views cannot call back into the fragment.
    viewTvFindPsd.setOnClickListener(null);
    viewTvFindPsd = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
    viewIvAli.setOnClickListener(null);
    viewIvAli = null;
    viewIvWechat.setOnClickListener(null);
    viewIvWechat = null;
  }
}
