/*
 * Shows a whole list of hot-sale goods as one vlayout section that holds a single horizontally
 * scrolling RecyclerView. The outer adapter reports at most one item. On bind it gives that row's
 * inner RecyclerView a horizontal LinearLayoutManager and a NearByHorizontalGoodsItemAdapter over
 * the same goods list, so the inner adapter draws the individual goods. The layout helper passed
 * in is handed back to vlayout unchanged.
 */
package com.prirelix.lemai.adapter.delegateadapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.prirelix.lemai.R;
import com.prirelix.lemai.adapter.NearByHorizontalGoodsItemAdapter;
import com.prirelix.lemai.data.response.SaleHomeResponse;

import java.util.List;

public class NearByHorizontalGoodsAdapter extends DelegateAdapter.Adapter<NearByHorizontalGoodsAdapter.GoodsGridHolder> {
    private List<SaleHomeResponse.HotSaleItem> goods;
    private Activity activity;
    private com.alibaba.android.vlayout.layout.SingleLayoutHelper layoutHelper;

    public NearByHorizontalGoodsAdapter(Activity activity, List<SaleHomeResponse.HotSaleItem> goods, com.alibaba.android.vlayout.layout.SingleLayoutHelper layoutHelper) {
        this.activity = activity;
        this.goods = goods;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public GoodsGridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGoodsGridHolder(parent, viewType);
    }

    public GoodsGridHolder createGoodsGridHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with a null root, so the layout params on the item layout's own
        // root are not applied here.
        View view = View.inflate(activity, R.layout.item_nearby_sales_goods, null);
        return new GoodsGridHolder(view);

    }

    @Override
    public void onBindViewHolder(GoodsGridHolder holder, int position) {
        bindGoodsGridHolder(holder, position);
    }

    /**
     * The position is never read. Every bind installs a fresh layout manager and a fresh inner
     * adapter over the whole goods list.
     */
    public void bindGoodsGridHolder(GoodsGridHolder holder, int position) {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.mRecyclerView.setLayoutManager(manager);
        NearByHorizontalGoodsItemAdapter nearByHorizontalGoodsItemAdapter = new NearByHorizontalGoodsItemAdapter(activity, goods);
        holder.mRecyclerView.setAdapter(nearByHorizontalGoodsItemAdapter);
    }


    /**
     * An empty but non-null list still yields one row, and that row's inner list has nothing to
     * show.
     */
    @Override
    public int getItemCount() {
        // the whole list is shown as a single horizontal row
        return goods == null ? 0 : 1;
    }

    class GoodsGridHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_nearby_goods)
        RecyclerView mRecyclerView;

        GoodsGridHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
