/*
 * Connects VerityPayPasswordFragment to its layout: the constructor looks up each view by id,
 * stores it in the fragment's fields, and routes clicks on the next and forget-password texts to
 * onViewClicked. unbind undoes this once, clearing the fields and detaching the listeners.
 */
package com.prirelix.lemai.ui.setting.accoutabout.veritypaypassword;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jungly.gridpasswordview.GridPasswordView;
import com.prirelix.lemai.R;

public class VerityPayPasswordFragment_ViewBinding implements Unbinder {
  private VerityPayPasswordFragment target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the fragment's
   * fields are nulled.
   */
  private View viewNext;

  private View viewForgetPsd;

  public VerityPayPasswordFragment_ViewBinding(final VerityPayPasswordFragment target,
      View source) {
    this.target = target;

    View view;
    // The lookup fails if the layout has no view with this id; the message names the field and
    // method that need it.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    viewNext = view;
    // A debouncing listener drops rapid repeat clicks, so a double tap sends a single call to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views take no clicks, so they are found and cast in one step, and no reference is
    // kept.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mGpvPayPsd = Utils.findRequiredViewAsType(source, R.id.gpv_pay_psd, "field 'mGpvPayPsd'", GridPasswordView.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_psd, "field 'mTvForgetPsd' and method 'onViewClicked'");
    target.mTvForgetPsd = Utils.castView(view, R.id.tv_forget_psd, "field 'mTvForgetPsd'", TextView.class);
    viewForgetPsd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    VerityPayPasswordFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNext = null;
    target.mToolbar = null;
    target.mGpvPayPsd = null;
    target.mTvForgetPsd = null;

    // Removing the listeners stops them from holding on to the fragment through the captured
    // target.
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewForgetPsd.setOnClickListener(null);
    viewForgetPsd = null;
  }
}
