/*
 * Connects the fragment's toolbar, RecyclerView and refresh layout fields to views found in the
 * inflated layout, failing if a required view is missing or has the wrong type. unbind clears
 * those fields again.
 */
package com.prirelix.lemai.ui.userabout.membercenterabout.vipmall;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VIPMallFragment_ViewBinding implements Unbinder {

    private VIPMallFragment target;

    public VIPMallFragment_ViewBinding(VIPMallFragment fragment, View source) {
        this.target = fragment;
        fragment.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        fragment.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycleView'", RecyclerView.class);
        fragment.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        VIPMallFragment fragment = this.target;
        // A null target means unbind already ran, so a second call throws instead of doing
        // nothing.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The fields are nulled so the fragment stops holding references to these views.
        this.target = null;
        fragment.mToolbar = null;
        fragment.mRecycleView = null;
        fragment.mRefreshLayout = null;
    }
}
