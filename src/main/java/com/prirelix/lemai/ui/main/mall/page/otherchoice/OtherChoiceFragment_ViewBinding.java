/*
 * Looks up the fragment's recycler and refresh layout by id in the inflated root view and assigns
 * them to its fields, failing if either is missing or of the wrong type. On unbind it clears both
 * fields.
 */
package com.prirelix.lemai.ui.main.mall.page.otherchoice;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OtherChoiceFragment_ViewBinding implements Unbinder {
  private OtherChoiceFragment target;

  public OtherChoiceFragment_ViewBinding(OtherChoiceFragment target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_mall_list, "field 'mRecycleView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OtherChoiceFragment target = this.target;
    // A second unbind throws, since the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mRefreshLayout = null;
  }
}
