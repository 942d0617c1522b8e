/*
 * Connects the fragment's annotated fields to their views. The constructor finds the toolbar, the
 * card RecyclerView and the refresh layout in the given root view and casts them. unbind clears
 * those fields so the fragment no longer holds the view tree, and it may run only once per
 * binding.
 */
package com.prirelix.lemai.ui.addbankcard.selectbankcard;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectBankCardFragment_ViewBinding implements Unbinder {
  private SelectBankCardFragment target;

  public SelectBankCardFragment_ViewBinding(SelectBankCardFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recycleSelectBank = Utils.findRequiredViewAsType(source, R.id.recycle_select_bank, "field 'recycleSelectBank'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SelectBankCardFragment target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recycleSelectBank = null;
    target.mRefreshLayout = null;
  }
}
