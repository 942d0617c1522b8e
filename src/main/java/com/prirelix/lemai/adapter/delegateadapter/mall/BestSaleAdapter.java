/*
 * Shows a list of goods as best-sale rows inside a vlayout DelegateAdapter, one row per entry of
 * the list passed in. The layout helper given to the constructor is returned as-is to place the
 * rows. onCreateViewHolder and onBindViewHolder only forward to createHolder and bindHolder. Those
 * inflate the row and fill it with image, name, price, sold count and a sold-percentage bar.
 * Tapping a row opens the goods detail screen for that item's id.
 */
package com.prirelix.lemai.adapter.delegateadapter.mall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirelix.lemai.R;
import com.prirelix.lemai.data.entry.GoodsItem;
import com.prirelix.lemai.ui.onlinegoodsdetail.OnlineGoodsDetailActivity;
import com.prirelix.lemai.utils.ImageLoader2;
import com.prirelix.lemai.utils.StringFormatUtils;

import java.util.List;

public class BestSaleAdapter extends DelegateAdapter.Adapter {


    /**
     * Held by reference: the row count and bound content follow the caller's list, so changes to
     * it show only after the usual adapter notify calls.
     */
    private List<GoodsItem> items;
    private Activity activity;
    private LinearLayoutHelper layoutHelper;


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public BestSaleAdapter(Activity activity, LinearLayoutHelper layoutHelper, List<GoodsItem> items) {
        this.activity = activity;
        this.layoutHelper = layoutHelper;
        this.items = items;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BestSaleHolder createHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, so the parent only supplies layout params and
        // RecyclerView adds the view itself.
        return new BestSaleHolder(LayoutInflater.from(activity).inflate(R.layout.item_mall_hot_sale, parent, false));
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BestSaleHolder) holder, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindHolder(BestSaleHolder holder, int position) {
        // Any exception while binding is printed and swallowed, and the row keeps whatever the
        // earlier steps set. For example, a total count of zero makes the percentage division
        // throw after the name, price and sales text are already set.
        try {
            final GoodsItem item = items.get(position);
            ImageLoader2.loadImage(activity, holder.mIvPic, item.getImageUrl());
            // Goods type "0" gets its name wrapped by buildShippingSpan, and every other type
            // shows the plain name.
            if (item.getGoodsType().equals("0")) {
                holder.mTvName.setText(StringFormatUtils.buildShippingSpan(item.getGoodsName()));
            } else {
                holder.mTvName.setText(item.getGoodsName());
            }
            holder.mTvPrice.setText(StringFormatUtils.buildPriceSpan(StringFormatUtils.formatMoney(item.getPrice()), StringFormatUtils.formatMoney(item.getMarketPrice())));
            holder.mTvSales.setText("已售" + item.getSoldCount() + "件");
            // Percentage sold, by integer division that truncates: 30 sold of 200 gives 3000 / 200
            // = 15, and 1 of 3 gives 33.
            int progress = item.getSoldCount() * 100 / item.getTotalCount();
            // Caps the value at 100 when the sold count exceeds the total: 250 sold of 200 gives
            // 125, which is shown as 100%.
            progress = progress > 100 ? 100 : progress;
            holder.mTvProgress.setText(progress + "%");
            holder.progress.setProgress(progress);
            // The listener captures the final item for this position. Rebinding a recycled holder
            // replaces it with a listener for the new item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnlineGoodsDetailActivity.startFromActivity(activity, item.getGoodsId(), "", false, 0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // One row per list entry, so the list must be non-null.
        return items.size();
    }

    /**
     * Row views that the generated binding fills in when ButterKnife.bind runs in the constructor.
     */
    class BestSaleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mTvSales)
        TextView mTvSales;
        @BindView(R.id.progress)
        ProgressBar progress;
        @BindView(R.id.mTvProgress)
        TextView mTvProgress;
        @BindView(R.id.mIvPic)
        ImageView mIvPic;
        @BindView(R.id.mTvName)
        TextView mTvName;
        @BindView(R.id.mTvPrice)
        TextView mTvPrice;

        BestSaleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
