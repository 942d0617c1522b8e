/*
 * Connects InviteFragment's four annotated fields to views of the inflated layout and routes
 * tv_share clicks to onViewClicked, while unbind reverses this. Each lookup throws if the view is
 * missing or has the wrong type, so the layout must hold all four ids.
 */
package com.prirelix.lemai.ui.userabout.invite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.prirelix.lemai.view.ExpandCornerTextView;
import com.prirelix.lemai.view.viewpager.ClipViewPager;

public class InviteFragment_ViewBinding implements Unbinder {
  private InviteFragment target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View viewTvShare;

  @UiThread
  public InviteFragment_ViewBinding(final InviteFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ClipViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'mTvShare' and method 'onViewClicked'");
    target.mTvShare = Utils.castView(view, R.id.tv_share, "field 'mTvShare'", ExpandCornerTextView.class);
    viewTvShare = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps starts one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'mRlInfo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFragment target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after its layout is gone.
    target.mToolbar = null;
    target.mViewPager = null;
    target.mTvShare = null;
    target.mRlInfo = null;

    viewTvShare.setOnClickListener(null);
    viewTvShare = null;
  }
}
