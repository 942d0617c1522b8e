/*
 * Binds the fragment's toolbar, list and refresh layout from its inflated view and nulls them
 * again on unbind. Each lookup throws, naming the field, if the view is missing or of the wrong
 * type.
 */
package com.prirelix.lemai.ui.userabout.tradehistory;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TradeHistoryFragment_ViewBinding implements Unbinder {
    private TradeHistoryFragment target;

    public TradeHistoryFragment_ViewBinding(TradeHistoryFragment target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        TradeHistoryFragment target = this.target;
        // target is nulled on the first unbind, so a second unbind throws instead of quietly doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecycleView = null;
        target.mRefreshLayout = null;
    }
}
