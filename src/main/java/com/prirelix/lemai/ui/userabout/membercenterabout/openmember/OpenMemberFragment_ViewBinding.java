/*
 * Binds the open-member fragment's toolbar, history link, list and refresh layout. The constructor
 * finds each one by id in the inflated view, and unbind releases them all.
 */
package com.prirelix.lemai.ui.userabout.membercenterabout.openmember;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OpenMemberFragment_ViewBinding implements Unbinder {
  private OpenMemberFragment target;

  public OpenMemberFragment_ViewBinding(OpenMemberFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Each lookup throws if the id is absent or the view is not the expected type, and the message
    // names the field.
    target.mTvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'mTvHistory'", TextView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecycleView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OpenMemberFragment target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvHistory = null;
    target.mRecycleView = null;
    target.mRefreshLayout = null;
  }
}
