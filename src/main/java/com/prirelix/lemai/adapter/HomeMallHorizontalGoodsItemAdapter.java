/*
 * Shows a horizontal row of goods images, each of which opens the online goods detail screen for
 * its goods id when tapped. Holders are inflated from item_home_horizontal_goods and filled
 * through ButterKnife.
 */
package com.prirelix.lemai.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirelix.lemai.R;
import com.prirelix.lemai.data.entry.GoodsImageEntry;
import com.prirelix.lemai.ui.onlinegoodsdetail.OnlineGoodsDetailActivity;
import com.prirelix.lemai.utils.ImageLoader2;

import java.util.List;

public class HomeMallHorizontalGoodsItemAdapter extends RecyclerView.Adapter<HomeMallHorizontalGoodsItemAdapter.ViewHolder> {
    private Activity activity;
    private List<GoodsImageEntry> goods;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_horizontal_goods, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,final int position) {
        // The goods id is held in a final local so the anonymous listener can use it. Each bind
        // replaces the listener, so a recycled holder always opens the item it currently shows.
        final GoodsImageEntry item = goods.get(position);
        final String goodsId = item.getGoodsId();
        ImageLoader2.loadImage(activity, holder.mIvPic, item.getImageUrl());
        holder.mIvPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnlineGoodsDetailActivity.startFromActivity(activity, goodsId, "", false, 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return goods == null ? 0 : goods.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic) ImageView mIvPic;

        ViewHolder(View view) {
            super(view);
            // Fills mIvPic through the generated ViewHolder_ViewBinding class.
            ButterKnife.bind(this, view);
        }
    }
}
