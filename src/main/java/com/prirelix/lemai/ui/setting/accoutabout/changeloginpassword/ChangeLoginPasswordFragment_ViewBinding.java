/*
 * Wires the fragment's view fields to views found by id in the given root, and routes taps on the
 * complete button to onViewClicked. unbind reverses this. Each lookup is required, so a layout
 * missing any of these ids fails at bind time rather than later.
 */
package com.prirelix.lemai.ui.setting.accoutabout.changeloginpassword;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class ChangeLoginPasswordFragment_ViewBinding implements Unbinder {
  private ChangeLoginPasswordFragment target;

  /**
   * Kept separately so unbind can still detach the click listener after the fragment's field has
   * been nulled.
   */
  private View viewTvComplete;

  public ChangeLoginPasswordFragment_ViewBinding(final ChangeLoginPasswordFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete' and method 'onViewClicked'");
    target.mTvComplete = Utils.castView(view, R.id.tv_complete, "field 'mTvComplete'", TextView.class);
    viewTvComplete = view;
    // The debouncing listener ignores a tap that follows another too quickly, so a burst of clicks
    // gives a single submit call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mEtPasswordSure = Utils.findRequiredViewAsType(source, R.id.et_password_sure, "field 'mEtPasswordSure'", EditText.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ChangeLoginPasswordFragment target = this.target;
    // A second unbind call throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvComplete = null;
    target.mEtPassword = null;
    target.mEtPasswordSure = null;
    target.mToolbar = null;

    viewTvComplete.setOnClickListener(null);
    viewTvComplete = null;
  }
}
