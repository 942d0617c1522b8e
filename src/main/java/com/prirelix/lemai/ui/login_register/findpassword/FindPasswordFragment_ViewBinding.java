/*
 * Binds the reset screen's widgets into the fragment's fields and routes clicks on the code and
 * submit views to onViewClicked. The constructor looks up each view by id. unbind later nulls the
 * fields and removes the listeners. unbind works once, and a second call throws. The two clickable
 * views are kept in their own fields so their listeners can be cleared.
 */
package com.prirelix.lemai.ui.login_register.findpassword;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class FindPasswordFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private FindPasswordFragment target;

  private View viewBtnSubmit;

  private View viewTvGetAuth;

  public FindPasswordFragment_ViewBinding(final FindPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    // findRequiredView fails with the quoted description if the layout lacks this id, so the
    // layout and the fields must stay in step.
    view = Utils.findRequiredView(source, R.id.tv_get_auth, "field 'mTvGetAuth' and method 'onViewClicked'");
    target.mTvGetAuth = Utils.castView(view, R.id.tv_get_auth, "field 'mTvGetAuth'", TextView.class);
    viewTvGetAuth = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap does not start two code
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'mEtAuthCode'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mEtPasswordSure = Utils.findRequiredViewAsType(source, R.id.et_password_sure, "field 'mEtPasswordSure'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    viewBtnSubmit = view;
    // Same debouncing on submit keeps a double tap from sending two reset requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FindPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment keeps no references to views after unbinding.
    target.mToolbar = null;
    target.mEtPhone = null;
    target.mTvGetAuth = null;
    target.mEtAuthCode = null;
    target.mEtPassword = null;
    target.mEtPasswordSure = null;
    target.mBtnSubmit = null;

    // Listeners are detached before the references are dropped, so the views can no longer call
    // into the fragment.
    viewTvGetAuth.setOnClickListener(null);
    viewTvGetAuth = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
