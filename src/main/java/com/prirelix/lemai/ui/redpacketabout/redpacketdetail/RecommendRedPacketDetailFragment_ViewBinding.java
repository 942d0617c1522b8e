/*
 * Binds the detail fragment's five view fields to views found by id in the given source view, and
 * nulls them again on unbind. Each lookup uses ButterKnife's findRequiredViewAsType, which fails
 * with an exception naming the field when the view cannot be found.
 */
package com.prirelix.lemai.ui.redpacketabout.redpacketdetail;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecommendRedPacketDetailFragment_ViewBinding implements Unbinder {

  private RecommendRedPacketDetailFragment target;

  public RecommendRedPacketDetailFragment_ViewBinding(RecommendRedPacketDetailFragment target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RecommendRedPacketDetailFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this binding keeps no reference to the fragment
    // afterwards.
    this.target = null;

    target.mTvTitle = null;
    target.mToolbar = null;
    target.mTvMoney = null;
    target.mRecycleView = null;
    target.mRefreshLayout = null;
  }
}
