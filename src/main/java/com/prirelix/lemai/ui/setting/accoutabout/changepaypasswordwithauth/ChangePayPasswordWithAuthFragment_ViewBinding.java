/*
 * Binds the fragment's five view fields by id from the given root. Taps on next and on get-code
 * both go to onViewClicked, which branches on the view id. Every lookup is required, so a layout
 * lacking one of these ids fails when binding.
 */
package com.prirelix.lemai.ui.setting.accoutabout.changepaypasswordwithauth;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class ChangePayPasswordWithAuthFragment_ViewBinding implements Unbinder {
  private ChangePayPasswordWithAuthFragment target;

  /**
   * The two clickable views are held here so unbind can remove their listeners after the
   * fragment's fields have been nulled.
   */
  private View viewTvNext;

  private View viewTvGetAuth;

  public ChangePayPasswordWithAuthFragment_ViewBinding(
      final ChangePayPasswordWithAuthFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through because one handler serves both buttons. The
        // debouncing listener ignores a tap that follows another too quickly.
        target.onViewClicked(p0);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mEtAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'mEtAuthCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_auth, "field 'mTvGetAuth' and method 'onViewClicked'");
    target.mTvGetAuth = Utils.castView(view, R.id.tv_get_auth, "field 'mTvGetAuth'", TextView.class);
    viewTvGetAuth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePayPasswordWithAuthFragment target = this.target;
    // Calling unbind twice throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNext = null;
    target.mToolbar = null;
    target.mTvPhone = null;
    target.mEtAuthCode = null;
    target.mTvGetAuth = null;

    // The listeners are removed so these views no longer reach the fragment.
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewTvGetAuth.setOnClickListener(null);
    viewTvGetAuth = null;
  }
}
