/*
 * Inflates a goods row layout into this LinearLayout and fills it from a GoodsEntry: product
 * image, name, a formatted price, spec remark, count, and the visibility of a view group. The
 * constructor looks up the child views once and keeps them in final fields, so setData can be
 * called again on the same instance to rebind it to another entry.
 */
package com.prirelix.lemai.view;

import android.content.Context;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirelix.lemai.R;
import com.prirelix.lemai.data.entry.GoodsEntry;
import com.prirelix.lemai.utils.ImageLoader2;
import com.prirelix.lemai.utils.StringFormatUtils;
import com.prirelix.lemai.utils.UiUtils;

public class OrderGoodsInfoView extends LinearLayout {

    private final Context context;
    private final ImageView goodsImage;
    private final TextView nameView;
    private final TextView priceView;
    private final TextView countView;
    private final TextView specView;
    private final Group group;

    public OrderGoodsInfoView(Context context) {
        this(context, null);
    }

    public OrderGoodsInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // With attachToRoot true the inflated layout becomes a child of this view, and the
        // returned view is this layout, so the findViewById calls below search the inflated
        // children.
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_goods, this, true);
        goodsImage = view.findViewById(R.id.goodsImage);
        nameView = view.findViewById(R.id.tv_name);
        priceView = view.findViewById(R.id.tv_price);
        countView = view.findViewById(R.id.tv_number);
        specView = view.findViewById(R.id.tv_stand);
        group = view.findViewById(R.id.group);
    }

    /**
     * notChange picks the price field: true shows getPayPrice, false shows getPayMoney, both
     * through formatMoney and the price format string. isGroup shows the group or removes it from
     * layout with GONE.
     */
    public void setData(GoodsEntry goodsEntry, boolean notChange, boolean isGroup) {
        ImageLoader2.loadImage(context, goodsImage, goodsEntry.getProductImage());
        nameView.setText(goodsEntry.getProductName());
        if(notChange){
            priceView.setText(UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatMoney(goodsEntry.getPayPrice())));
        }else {
            priceView.setText(UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatMoney(goodsEntry.getPayMoney())));
        }
        // A remark made only of digits hides the spec view with INVISIBLE, which keeps its space
        // in the row, unlike the GONE used for the group below; the text is still set in both
        // cases.
        boolean digitsOnly = TextUtils.isDigitsOnly(goodsEntry.getSkuRemark());
        specView.setVisibility(digitsOnly ? INVISIBLE : VISIBLE);
        specView.setText(goodsEntry.getSkuRemark());
        countView.setText(UiUtils.getFormattedString(R.string.count1, goodsEntry.getProdCount()));
        group.setVisibility(isGroup ? VISIBLE : GONE);
    }
}
