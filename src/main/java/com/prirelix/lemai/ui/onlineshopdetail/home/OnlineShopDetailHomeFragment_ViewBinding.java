/*
 * Implements ButterKnife's Unbinder for the home fragment. The constructor finds the RecyclerView
 * and SmartRefreshLayout by id in the inflated view and assigns them to the fragment, failing if
 * one is missing or has another type. unbind() nulls both fields.
 */
package com.prirelix.lemai.ui.onlineshopdetail.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OnlineShopDetailHomeFragment_ViewBinding implements Unbinder {
    private OnlineShopDetailHomeFragment fragment;

    public OnlineShopDetailHomeFragment_ViewBinding(OnlineShopDetailHomeFragment fragment, View source) {
        this.fragment = fragment;
        // Field bindings
        fragment.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
        fragment.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        OnlineShopDetailHomeFragment fragment = this.fragment;
        // Unbinding twice throws, since the first call drops the fragment reference.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;
        // Field bindings
        fragment.mRecycleView = null;
        fragment.mRefreshLayout = null;
    }
}
