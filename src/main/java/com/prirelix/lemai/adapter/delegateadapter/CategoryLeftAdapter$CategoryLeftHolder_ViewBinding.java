/*
 * Binds the indicator view, name text and background container of one left-hand category row to
 * the holder, and clears them on unbind. The indicator is looked up as a plain View, so any view
 * class fits it. The other two must match their declared types, and unbind throws if called twice.
 */
package com.prirelix.lemai.adapter.delegateadapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class CategoryLeftAdapter$CategoryLeftHolder_ViewBinding implements Unbinder {
  private CategoryLeftAdapter.CategoryLeftHolder target;

  public CategoryLeftAdapter$CategoryLeftHolder_ViewBinding(CategoryLeftAdapter.CategoryLeftHolder target,
      View source) {
    this.target = target;

    target.mViewCategory = Utils.findRequiredView(source, R.id.view_category, "field 'mViewCategory'");
    target.mTvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'mTvCategoryName'", TextView.class);
    target.mRlBgCategory = Utils.findRequiredViewAsType(source, R.id.rl_bg_category, "field 'mRlBgCategory'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CategoryLeftAdapter.CategoryLeftHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewCategory = null;
    target.mTvCategoryName = null;
    target.mRlBgCategory = null;
  }
}
