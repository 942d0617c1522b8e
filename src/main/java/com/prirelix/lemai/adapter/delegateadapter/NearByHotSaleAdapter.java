/*
 * Lists nearby-shop products as one vlayout section, with one row per entry of the list given to
 * the constructor and the caller's LinearLayoutHelper laying the rows out. Each bind fills the
 * shop name, product image, name, address, distance, current price, old price and a discount
 * figure from the ProductListItem at that position. It also makes the shop area open that shop's
 * detail screen by supplier id. The list is kept by reference, so the row count follows its
 * current size, and a null list shows no rows.
 */
package com.prirelix.lemai.adapter.delegateadapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.prirelix.lemai.R;
import com.prirelix.lemai.data.response.NearShopBlastListResponse;
import com.prirelix.lemai.ui.offlineshopdetail.OfflineShopDetailActivity;
import com.prirelix.lemai.utils.ImageLoader2;
import com.prirelix.lemai.utils.StringFormatUtils;
import com.prirelix.lemai.utils.UiUtils;

import java.util.List;

public class NearByHotSaleAdapter extends DelegateAdapter.Adapter<NearByHotSaleAdapter.NearByHotSaleHolder> {
    private final List<NearShopBlastListResponse.ProductListItem> hotSales;
    private final com.alibaba.android.vlayout.layout.LinearLayoutHelper layoutHelper;
    private final Activity activity;

    @Override
    public NearByHotSaleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNearByHotSaleHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(NearByHotSaleHolder holder, int position) {
        bindNearByHotSaleHolder(holder, position);
    }

    public NearByHotSaleAdapter(Activity activity, List<NearShopBlastListResponse.ProductListItem> hotSales, com.alibaba.android.vlayout.layout.LinearLayoutHelper layoutHelper) {
        this.activity = activity;
        this.hotSales = hotSales;
        this.layoutHelper = layoutHelper;
    }

    public NearByHotSaleHolder createNearByHotSaleHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with the parent's context but without a root, so the layout
        // params on the layout's root are not applied.
        View inflate = View.inflate(parent.getContext(), R.layout.item_nearby_hot_sale, null);
        return new NearByHotSaleHolder(inflate);
    }

    public void bindNearByHotSaleHolder(NearByHotSaleHolder holder, int position) {
        // The position is local to this section, so it indexes hotSales directly and must be below
        // its size.
        NearShopBlastListResponse.ProductListItem item = hotSales.get(position);
        holder.mTvShopName.setText(item.getSuppName());
        ImageLoader2.loadImage(activity, holder.mIvPic, item.getProductImage());
        holder.mTvName.setText(item.getProductName());
        holder.mTvLocation.setText(item.getAddress());
        // The new price fills the price string template with the price formatted as a decimal. The
        // old price uses a separate template, price6, filled with the order money formatted as
        // money.
        holder.mTvPriceNew.setText(UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatDecimal(item.getPrice())));
        holder.mTvPriceOld.setText(UiUtils.getFormattedString(R.string.price6, StringFormatUtils.formatMoney(item.getOrderMoney())));
        holder.mTvDistance.setText(StringFormatUtils.withKmUnit(item.getDistance()));
        // Turns the coupon rate into a whole-number percent, then appends a literal "%". For
        // example, a rate of "0.75" gives 100 - 75 = 25. The result is rounded to the nearest
        // whole number. A
        // null rate throws NullPointerException and a non-numeric one throws
        // NumberFormatException.
        holder.mTvDiscount.setText(String.format("%s%%", UiUtils.getFormattedString(R.string.percent, (int) Math.round(100 - (Double.parseDouble(item.getProdCouponRate())) * 100))));
        item.getProductId();
        // The listener captures this row's item, so a tap opens the shop of the product most
        // recently bound to this holder.
        holder.mLlShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OfflineShopDetailActivity.start(activity, item.getSuppId());
            }
        });

        holder.mRlGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return hotSales == null ? 0 : hotSales.size();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The helper is returned unchanged, so the one the caller configured lays out this whole
        // section.
        return layoutHelper;
    }

    /**
     * ButterKnife.bind in the constructor fills these fields, and they must be non-null before any
     * bind call reads them.
     */
    class NearByHotSaleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_shop_logo)
        ImageView mIvShopLogo;
        @BindView(R.id.tv_shop_name)
        TextView mTvShopName;
        @BindView(R.id.iv_pic)
        ImageView mIvPic;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_distance)
        TextView mTvDistance;
        @BindView(R.id.iv_loc)
        ImageView mIvLoc;
        @BindView(R.id.tv_location)
        TextView mTvLocation;
        @BindView(R.id.tv_price_new)
        TextView mTvPriceNew;
        @BindView(R.id.tv_price_old)
        TextView mTvPriceOld;
        @BindView(R.id.tv_discount)
        TextView mTvDiscount;
        @BindView(R.id.ll_shop)
        LinearLayout mLlShop;
        @BindView(R.id.rl_goods)
        RelativeLayout mRlGoods;

        NearByHotSaleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
