/*
 * Binds the menu ViewPager of the project menu row into its holder and nulls it on unbind. A
 * second unbind throws because the holder reference is already cleared.
 */
package com.prirelix.lemai.adapter.delegateadapter.mall;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class ProjectMenuAdapter$NoticeHolder_ViewBinding implements Unbinder {
  private ProjectMenuAdapter.NoticeHolder target;

  public ProjectMenuAdapter$NoticeHolder_ViewBinding(ProjectMenuAdapter.NoticeHolder target,
      View source) {
    this.target = target;

    // The row layout must contain a ViewPager with the id mViewPager.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ProjectMenuAdapter.NoticeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
