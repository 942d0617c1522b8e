/*
 * Binds the single RecyclerView of a NearByHorizontalGoodsAdapter.GoodsGridHolder. The constructor
 * looks up rv_nearby_goods in the item view and stores it in the holder, and unbind drops both
 * references.
 */
package com.prirelix.lemai.adapter.delegateadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class NearByHorizontalGoodsAdapter$GoodsGridHolder_ViewBinding implements Unbinder {
    private NearByHorizontalGoodsAdapter.GoodsGridHolder holder;

    public NearByHorizontalGoodsAdapter$GoodsGridHolder_ViewBinding(NearByHorizontalGoodsAdapter.GoodsGridHolder holder, View view) {
        this.holder = holder;
        holder.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.rv_nearby_goods, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NearByHorizontalGoodsAdapter.GoodsGridHolder holder = this.holder;
        // A second unbind call ends here, because the first call already set the holder to null.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        holder.mRecyclerView = null;
    }
}
