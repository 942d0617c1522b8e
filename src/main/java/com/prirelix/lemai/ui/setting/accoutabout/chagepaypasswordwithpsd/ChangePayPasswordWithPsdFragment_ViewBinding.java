/*
 * Connects ChangePayPasswordWithPsdFragment to its layout. Each required view is looked up by id
 * and stored in the fragment's field, and the complete button gets a debouncing listener that
 * calls onViewClicked. unbind clears those fields, removes that one listener and fails if it runs
 * a second time.
 */
package com.prirelix.lemai.ui.setting.accoutabout.chagepaypasswordwithpsd;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jungly.gridpasswordview.GridPasswordView;
import com.prirelix.lemai.R;

public class ChangePayPasswordWithPsdFragment_ViewBinding implements Unbinder {
  private ChangePayPasswordWithPsdFragment target;

  /**
   * Kept separately so unbind can still remove the listener after the fragment's field has been
   * nulled.
   */
  private View viewTvComplete;

  public ChangePayPasswordWithPsdFragment_ViewBinding(final ChangePayPasswordWithPsdFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete' and method 'onViewClicked'");
    target.mTvComplete = Utils.castView(view, R.id.tv_complete, "field 'mTvComplete'", TextView.class);
    viewTvComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The click is passed on without the view because the fragment's handler takes no
        // argument.
        target.onViewClicked();
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mGpvPayPsd = Utils.findRequiredViewAsType(source, R.id.gpv_pay_psd, "field 'mGpvPayPsd'", GridPasswordView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangePayPasswordWithPsdFragment target = this.target;
    // A cleared target marks an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvComplete = null;
    target.mToolbar = null;
    target.mGpvPayPsd = null;
    target.mTvTitle = null;
    target.mTvHint = null;

    viewTvComplete.setOnClickListener(null);
    viewTvComplete = null;
  }
}
