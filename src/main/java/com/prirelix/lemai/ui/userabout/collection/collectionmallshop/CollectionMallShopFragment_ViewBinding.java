/*
 * Butter Knife binding for CollectionMallShopFragment: the constructor finds the recycler view and
 * the refresh layout by id in the source view and assigns them to the fragment, throwing if either
 * is missing or of another type. unbind clears both fields and may run once; a second call throws
 * IllegalStateException.
 */
package com.prirelix.lemai.ui.userabout.collection.collectionmallshop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectionMallShopFragment_ViewBinding implements Unbinder {
    private CollectionMallShopFragment target;

    public CollectionMallShopFragment_ViewBinding(CollectionMallShopFragment target, View source) {
        this.target = target;

        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycleView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CollectionMallShopFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycleView = null;
        target.mRefreshLayout = null;
    }
}
