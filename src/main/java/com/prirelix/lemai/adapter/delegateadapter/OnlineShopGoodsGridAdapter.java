/*
 * Shows goods as a vlayout grid section, with one cell per GoodsEntry and the caller's
 * GridLayoutHelper laying out the cells. Each bind loads the product image and shows the name. It
 * also shows a price span built from the formatted price and coupon price, and makes the info area
 * open the online goods detail screen for that goods id. A null list gives no cells.
 */
package com.prirelix.lemai.adapter.delegateadapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.prirelix.lemai.R;
import com.prirelix.lemai.data.entry.GoodsEntry;
import com.prirelix.lemai.ui.onlinegoodsdetail.OnlineGoodsDetailActivity;
import com.prirelix.lemai.utils.ImageLoader2;
import com.prirelix.lemai.utils.StringFormatUtils;

import java.util.List;

public class OnlineShopGoodsGridAdapter extends DelegateAdapter.Adapter<OnlineShopGoodsGridAdapter.GoodsGridHolder> {
    private final List<GoodsEntry> goods;
    private final Activity activity;
    private final com.alibaba.android.vlayout.layout.GridLayoutHelper layoutHelper;

    public OnlineShopGoodsGridAdapter(List<GoodsEntry> goods, Activity activity, com.alibaba.android.vlayout.layout.GridLayoutHelper layoutHelper) {
        this.goods = goods;
        this.activity = activity;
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
        // The layout is inflated with the activity as context and no root, so the layout params on
        // the layout's root are not applied.
        return new GoodsGridHolder(View.inflate(activity, R.layout.item_other_choice_goods, null));
    }

    @Override
    public void onBindViewHolder(GoodsGridHolder holder, int position) {
        bindGoodsGridHolder(holder, position);
    }

    public void bindGoodsGridHolder(GoodsGridHolder holder, int position) {
        // The entry is final so the click listener can capture it. When the holder is rebound, a
        // new listener refers to the new entry.
        final GoodsEntry goodsEntry = goods.get(position);
        ImageLoader2.loadImage(activity, holder.mIvPic, goodsEntry.getProductImage());
        holder.mTvName.setText(goodsEntry.getProductName());
        holder.mTvPrice.setText(StringFormatUtils.buildPriceSpan(StringFormatUtils.formatMoney(goodsEntry.getPrice()), StringFormatUtils.formatMoney(goodsEntry.getCouponPrice())));
        holder.mLlInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The goods id is the only value taken from the entry. The other arguments are
                // fixed as an empty string, false and 0.
                OnlineGoodsDetailActivity.startFromActivity(activity, goodsEntry.getGoodsId(), "", false, 0);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list is read by reference, so size changes appear once the owner notifies the
        // adapter.
        return goods == null ? 0 : goods.size();
    }

    class GoodsGridHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_pic)
        ImageView mIvPic;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.ll_info)
        LinearLayout mLlInfo;

        GoodsGridHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
