/*
 * Looks up the title text and the "check more" text of the category title row and assigns them to
 * the holder, then nulls both on unbind. Both ids are required and must be TextViews, and a second
 * unbind throws.
 */
package com.prirelix.lemai.adapter.delegateadapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class CategoryRightTitleAdapter$CategoryRightTitleHolder_ViewBinding implements Unbinder {
  private CategoryRightTitleAdapter.CategoryRightTitleHolder target;

  public CategoryRightTitleAdapter$CategoryRightTitleHolder_ViewBinding(CategoryRightTitleAdapter.CategoryRightTitleHolder target,
      View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvCheckMore = Utils.findRequiredViewAsType(source, R.id.tv_check_more, "field 'mTvCheckMore'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryRightTitleAdapter.CategoryRightTitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvCheckMore = null;
  }
}
