/*
 * Connects the category fragment's annotated fields to views in the given root. The constructor
 * finds and casts the search text, both RecyclerViews, the info layout and the toolbar. unbind
 * sets them and its own target to null so the fragment releases the view tree. A second unbind
 * throws IllegalStateException.
 */
package com.prirelix.lemai.ui.category;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // names the field in the message.
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.mTvSearch, "field 'mTvSearch'", TextView.class);
    target.mRecycleViewLeft = Utils.findRequiredViewAsType(source, R.id.recycle_view_left, "field 'mRecycleViewLeft'", RecyclerView.class);
    target.mRecycleViewRight = Utils.findRequiredViewAsType(source, R.id.recycle_view_right, "field 'mRecycleViewRight'", RecyclerView.class);
    target.mllInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mllInfo'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    CategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.mTvSearch = null;
    target.mRecycleViewLeft = null;
    target.mRecycleViewRight = null;
    target.mllInfo = null;
    target.mToolbar = null;
  }
}
