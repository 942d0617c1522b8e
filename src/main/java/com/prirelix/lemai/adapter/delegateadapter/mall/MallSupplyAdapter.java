/*
 * Renders a single row of two banner images: the first opens SupplyActivity and the second opens
 * LimitBuyActivity. The images come from the first two entries of the banner list, and the
 * SingleLayoutHelper passed in places that one row. onCreateViewHolder and onBindViewHolder
 * forward to createHolder and bindHolder.
 */
package com.prirelix.lemai.adapter.delegateadapter.mall;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirelix.lemai.R;
import com.prirelix.lemai.data.entry.BannerItem;
import com.prirelix.lemai.ui.home.limit_buy.LimitBuyActivity;
import com.prirelix.lemai.ui.home.supply.SupplyActivity;
import com.prirelix.lemai.utils.ImageLoader2;

import java.util.List;

public class MallSupplyAdapter extends DelegateAdapter.Adapter {


    /**
     * Only entries 0 and 1 are read; any further entries are ignored.
     */
    private List<BannerItem> items;
    private Activity activity;
    private SingleLayoutHelper layoutHelper;


    public MallSupplyAdapter(Activity activity, SingleLayoutHelper layoutHelper, List<BannerItem> items) {
        this.activity = activity;
        this.layoutHelper = layoutHelper;
        this.items = items;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MallTitleHolder createHolder(ViewGroup parent, int viewType) {
        // Inflates from the parent's context with attachToRoot false, so the parent only supplies
        // layout params.
        return new MallTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mall_supply, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MallTitleHolder) holder, position);
    }

    public void bindHolder(MallTitleHolder holder, int position) {
        try {
            // Both loads share one try. With one banner the first image loads and the second
            // lookup throws; with none, neither loads. In both cases the exception is printed and
            // binding continues.
            ImageLoader2.loadImage(activity, holder.iv_supply, items.get(0).getImageUrl());
            ImageLoader2.loadImage(activity, holder.iv_limit, items.get(1).getImageUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set outside the try, so both images stay tappable even when their banners are missing.
        holder.iv_supply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SupplyActivity.Companion.start(activity);
            }
        });
        holder.iv_limit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LimitBuyActivity.Companion.start(activity);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever the size of the banner list.
        return 1;
    }

    class MallTitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_supply)
        ImageView iv_supply;
        @BindView(R.id.iv_limit)
        ImageView iv_limit;

        MallTitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
