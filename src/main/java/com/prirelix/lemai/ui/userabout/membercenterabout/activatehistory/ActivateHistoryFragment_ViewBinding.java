/*
 * Binds the fragment's toolbar, list and refresh layout from the inflated layout, and clears them
 * again on unbind.
 */
package com.prirelix.lemai.ui.userabout.membercenterabout.activatehistory;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivateHistoryFragment_ViewBinding implements Unbinder {
    private ActivateHistoryFragment target;

    public ActivateHistoryFragment_ViewBinding(ActivateHistoryFragment target, View source) {
        this.target = target;

        // Each lookup throws if the layout has no view with that id or the view is of another
        // type, and the message names the field.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.scrollablelayout, "field 'mRecycleView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ActivateHistoryFragment target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecycleView = null;
        target.mRefreshLayout = null;
    }
}
