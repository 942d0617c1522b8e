/*
 * Lists collected offline stores as vlayout rows laid out by the LinearLayoutHelper passed in.
 * Binding copies the image, name and price of each CartItemListResponse.CartItem into its row, and
 * the rows have no click handling.
 */
package com.prirelix.lemai.adapter.delegateadapter.redpacket;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirelix.lemai.R;
import com.prirelix.lemai.data.response.CartItemListResponse;
import com.prirelix.lemai.utils.ImageLoader2;

import java.util.List;

/**
 * 我的收藏适配器
 */

public class CollectionOfflineStoreItemAdapter extends DelegateAdapter.Adapter<CollectionOfflineStoreItemAdapter.ViewHolder> {
    private final Activity activity;
    /**
     * The list reference is kept, not copied, so changes the caller makes show up after the
     * adapter is notified.
     */
    private final List<CartItemListResponse.CartItem> items;
    private final LinearLayoutHelper layoutHelper;

    public CollectionOfflineStoreItemAdapter(List<CartItemListResponse.CartItem> items, Activity activity, LinearLayoutHelper layoutHelper) {
        this.activity = activity;
        this.items = items;
        this.layoutHelper = layoutHelper;
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching, so the root's layout_
        // attributes in the XML are applied.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mycollecttion_store, parent, false));
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
        CartItemListResponse.CartItem item = items.get(position);
        ImageLoader2.loadImage(activity, holder.mIvPic, item.getImage());
        holder.mTvName.setText(item.getName());
        // getPrice() is shown as returned, without the money formatting that the goods list
        // applies.
        holder.mTvPrice.setText(item.getPrice());
    }

    @Override public int getItemCount() {
        // The list must be non-null, because size() is called on it directly.
        return items.size();
    }

    @Override public LayoutHelper onCreateLayoutHelper() {
        // vlayout asks this adapter for its LayoutHelper to place its rows, and the one from the
        // constructor is returned unchanged.
        return layoutHelper;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic) ImageView mIvPic;
        @BindView(R.id.tv_name) TextView mTvName;
        @BindView(R.id.tv_price) TextView mTvPrice;
        @BindView(R.id.tv_distance) TextView mTvDistance;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
