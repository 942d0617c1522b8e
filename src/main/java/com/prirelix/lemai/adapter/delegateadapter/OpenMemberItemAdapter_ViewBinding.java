/*
 * Finds the tv_click_use view inside the source view and routes its clicks to the adapter's
 * onViewClicked through a debouncing listener. unbind removes that listener and drops both
 * references.
 */
package com.prirelix.lemai.adapter.delegateadapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class OpenMemberItemAdapter_ViewBinding implements Unbinder {
  private OpenMemberItemAdapter target;

  /**
   * Kept so that unbind can detach the listener set on it.
   */
  private View viewTvClickUse;

  public OpenMemberItemAdapter_ViewBinding(final OpenMemberItemAdapter target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_click_use, "method 'onViewClicked'");
    viewTvClickUse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Unbinding twice throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewTvClickUse.setOnClickListener(null);
    viewTvClickUse = null;
  }
}
