/*
 * Binds the fragment's list and refresh views from its inflated layout by id and clears them on
 * unbind. A view that is missing or of the wrong type fails at bind time.
 */
package com.prirelix.lemai.ui.userabout.collection.mallgoods;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectionMallGoodsFragment_ViewBinding implements Unbinder {
  private CollectionMallGoodsFragment target;

  public CollectionMallGoodsFragment_ViewBinding(CollectionMallGoodsFragment target,
      View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CollectionMallGoodsFragment target = this.target;
    // A second unbind throws instead of quietly clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views while the fragment object lives on.
    target.mRecycleView = null;
    target.mRefreshLayout = null;
  }
}
