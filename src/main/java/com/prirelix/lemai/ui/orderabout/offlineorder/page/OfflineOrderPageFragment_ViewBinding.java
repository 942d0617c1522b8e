/*
 * Binds the fragment's recycler view and refresh layout by id and releases them again. Each lookup
 * is required, so a layout missing either id fails when the binding is created. unbind clears both
 * fields and can run only once.
 */
package com.prirelix.lemai.ui.orderabout.offlineorder.page;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.prirelix.lemai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import butterknife.internal.Utils;

public class OfflineOrderPageFragment_ViewBinding implements Unbinder {
  private OfflineOrderPageFragment target;

  public OfflineOrderPageFragment_ViewBinding(OfflineOrderPageFragment target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OfflineOrderPageFragment target = this.target;
    // A second unbind call throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mRefreshLayout = null;
  }
}
