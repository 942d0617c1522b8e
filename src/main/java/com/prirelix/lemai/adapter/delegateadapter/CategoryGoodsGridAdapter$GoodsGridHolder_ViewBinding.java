/*
 * Fills the picture, name and clickable container of one category goods cell from the cell view,
 * and drops them on unbind. Every lookup is required, so a layout lacking any of the three ids
 * fails when the holder is built. Unbind works once and throws if called again.
 */
package com.prirelix.lemai.adapter.delegateadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class CategoryGoodsGridAdapter$GoodsGridHolder_ViewBinding implements Unbinder {
  private CategoryGoodsGridAdapter.GoodsGridHolder target;

  public CategoryGoodsGridAdapter$GoodsGridHolder_ViewBinding(CategoryGoodsGridAdapter.GoodsGridHolder target,
      View source) {
    this.target = target;

    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mLlGood = Utils.findRequiredViewAsType(source, R.id.ll_good, "field 'mLlGood'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CategoryGoodsGridAdapter.GoodsGridHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPic = null;
    target.mTvName = null;
    target.mLlGood = null;
  }
}
