/*
 * Binds the nearby hot-sale fragment's toolbar, RecyclerView and refresh layout by id, and nulls
 * them on unbind. The fragment's initView uses all three, so binding must happen before it runs.
 */
package com.prirelix.lemai.ui.home.nearbyhotsale;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import com.prirelix.lemai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NearByHotSaleFragment_ViewBinding implements Unbinder {
  private NearByHotSaleFragment target;

  public NearByHotSaleFragment_ViewBinding(NearByHotSaleFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.mToolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecycleView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleView'", RecyclerView.class);
    target.mRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NearByHotSaleFragment target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecycleView = null;
    target.mRefreshLayout = null;
  }
}
