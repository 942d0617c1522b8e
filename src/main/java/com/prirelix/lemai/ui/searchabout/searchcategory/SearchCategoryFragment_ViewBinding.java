/*
 * Binds only the RecyclerView and SmartRefreshLayout fields of SearchCategoryFragment and nulls
 * them on unbind. The fragment finds its other views and sets their listeners itself, so nothing
 * here detaches them.
 */
package com.prirelix.lemai.ui.searchabout.searchcategory;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchCategoryFragment_ViewBinding implements Unbinder {
  private SearchCategoryFragment target;

  public SearchCategoryFragment_ViewBinding(SearchCategoryFragment target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SearchCategoryFragment target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mRefreshLayout = null;
  }
}
