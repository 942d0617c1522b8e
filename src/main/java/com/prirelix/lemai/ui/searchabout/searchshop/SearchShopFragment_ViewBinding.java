/*
 * Binds the fragment's RecyclerView and SmartRefreshLayout fields to their views by id. Butter
 * Knife's findRequiredViewAsType fails if a view is missing or has the wrong type. unbind nulls
 * the fields again.
 */
package com.prirelix.lemai.ui.searchabout.searchshop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.prirelix.lemai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchShopFragment_ViewBinding implements Unbinder {

    private SearchShopFragment fragment;

    public SearchShopFragment_ViewBinding(SearchShopFragment fragment, View source) {
        this.fragment = fragment;
        fragment.mRecycleView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
        fragment.mRefreshLayout =
            butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    /**
     * Clearing the stored fragment makes a second unbind throw instead of silently doing nothing.
     */
    @Override public void unbind() {
        SearchShopFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;

        fragment.mRecycleView = null;
        fragment.mRefreshLayout = null;
    }
}
