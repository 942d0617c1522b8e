/*
 * Implements ButterKnife's Unbinder for the all-goods fragment. The constructor looks up each id
 * in the inflated source view and fails if a view is missing or has the wrong type. unbind() nulls
 * the same three fields.
 */
package com.prirelix.lemai.ui.onlineshopdetail.allgoods;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.prirelix.lemai.view.GoodsSortMenu;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OnlineShopDetailAllGoodsFragment_ViewBinding implements Unbinder {
    private OnlineShopDetailAllGoodsFragment fragment;

    public OnlineShopDetailAllGoodsFragment_ViewBinding(OnlineShopDetailAllGoodsFragment fragment, View source) {
        this.fragment = fragment;
        // Field bindings
        fragment.mSortMenu = Utils.findRequiredViewAsType(source, R.id.sort_menu, "field 'mSortMenu'", GoodsSortMenu.class);
        fragment.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
        fragment.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        OnlineShopDetailAllGoodsFragment fragment = this.fragment;
        // A second unbind throws, because the first call already cleared the fragment reference.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;
        // Field bindings
        fragment.mSortMenu = null;
        fragment.mRecycleView = null;
        fragment.mRefreshLayout = null;
    }
}
