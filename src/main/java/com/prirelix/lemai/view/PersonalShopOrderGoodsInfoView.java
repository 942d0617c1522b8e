/*
 * One goods row for personal-shop orders: inflates item_personal_order_goods into this
 * LinearLayout and shows an image, a name and a count. Two setData overloads map different
 * response types onto the same three views: an order product supplies productImage, productName
 * and prodCount, and a FlagResult goods item supplies imageUrl, name and count.
 */
package com.prirelix.lemai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirelix.lemai.R;
import com.prirelix.lemai.data.response.FlagResult;
import com.prirelix.lemai.data.response.MkOrderListResponse;
import com.prirelix.lemai.utils.ImageLoader2;
import com.prirelix.lemai.utils.UiUtils;

public class PersonalShopOrderGoodsInfoView extends LinearLayout {

    private final Context context;
    private final ImageView imageView;
    private final TextView titleView;
    private final TextView countView;

    public PersonalShopOrderGoodsInfoView(Context context) {
        this(context, null);
    }

    public PersonalShopOrderGoodsInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context is kept for ImageLoader2, which both setData overloads call with it.
        this.context = context;
        // attachToRoot is true, so the inflated children are added to this layout and looked up
        // through the returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_personal_order_goods, this, true);
        imageView = view.findViewById(R.id.goodsImage);
        titleView = view.findViewById(R.id.tv_name);
        countView = view.findViewById(R.id.tv_number);
        TextView specView = view.findViewById(R.id.tv_stand);
    }

    public void setData(MkOrderListResponse.OrderItem.OrderProduct orderProductBean) {
        ImageLoader2.loadImage(context, imageView, orderProductBean.getProductImage());
        titleView.setText(orderProductBean.getProductName());
        // The count uses the count1 format string, the same resource OrderGoodsInfoView uses for
        // its count.
        countView.setText(UiUtils.getFormattedString(R.string.count1, orderProductBean.getProdCount()));
    }

    public void setData(FlagResult.GoodsItem goodsItem) {
        ImageLoader2.loadImage(context, imageView, goodsItem.getImageUrl());
        titleView.setText(goodsItem.getName());
        countView.setText(UiUtils.getFormattedString(R.string.count1, goodsItem.getCount()));
    }
}
