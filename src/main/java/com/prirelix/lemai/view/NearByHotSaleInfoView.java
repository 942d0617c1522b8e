/*
 * Binds one nearby product to an inflated row showing image, name, a struck-through total and a
 * current-price span. The constructor inflates the layout and looks up its four views once.
 * setData only fills those views, so it can be called again on the same row.
 */
package com.prirelix.lemai.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirelix.lemai.R;
import com.prirelix.lemai.data.response.ProductCouponResponse;
import com.prirelix.lemai.utils.ImageLoader2;
import com.prirelix.lemai.utils.StringFormatUtils;
import com.prirelix.lemai.utils.UiUtils;

/**
 * 附近热门商品  item view
 */
public class NearByHotSaleInfoView extends LinearLayout {

    private final ImageView imageView;
    private final TextView priceRangeView;
    private final TextView nameView;
    private final TextView originalPriceView;

    public NearByHotSaleInfoView(Context context) {
        this(context, null);
    }

    public NearByHotSaleInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View v = LayoutInflater.from(context).inflate(R.layout.item_offline_shop_detail_hot_sale, this, true);
        imageView = (ImageView) v.findViewById(R.id.iv_logo);
        nameView = (TextView) v.findViewById(R.id.tv_name);
        priceRangeView = (TextView) v.findViewById(R.id.tv_price_range);
        originalPriceView = (TextView) v.findViewById(R.id.tv_original_price);
    }

    public void setData(ProductCouponResponse.Product data) {
        //商品图片
        ImageLoader2.loadImage(UiUtils.getContext(), imageView, data
                .getProductImage());

        //商品名称
        nameView.setText(data.getProductName());

        double price_total = data.getPrice();
        double shipping = data.getConsume();
        // The struck-through figure is price plus consume, so a price of 30 and a consume of 5
        // show as the formatted 35 inside the price6 string.
        originalPriceView.setText(UiUtils.getFormattedString(R.string.price6, StringFormatUtils.formatMoney(StringFormatUtils.formatDecimal(price_total + shipping))));
        //一条横线
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        //现在的价格
        priceRangeView.setText(StringFormatUtils.buildPriceSpan(StringFormatUtils.formatDecimal(price_total), StringFormatUtils.formatDecimal(shipping)));
    }

    public void setCouponData(ProductCouponResponse.Coupon couponData) {

    }
}
