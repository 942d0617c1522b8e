/*
 * Binds the member mall fragment's view fields. The constructor looks up each id in the inflated
 * view and assigns it to the fragment. unbind drops the fragment and nulls every bound field.
 */
package com.prirelix.lemai.ui.userabout.membercenterabout.membermall;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MemberMallFragment_ViewBinding implements Unbinder {
  private MemberMallFragment target;

  public MemberMallFragment_ViewBinding(MemberMallFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or holds a view of another type, and the
    // message names the field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecycleView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberMallFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecycleView = null;
    target.mRefreshLayout = null;
    target.iv_search = null;
    target.mTvTitle = null;
  }
}
