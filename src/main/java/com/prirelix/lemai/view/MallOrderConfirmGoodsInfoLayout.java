/*
 * Builds a vertical list of goods rows for the order confirm page, either from a single goods
 * entry or from a whole cart. Each setData first removes the old rows, then calls addRow once per
 * goods; addRow inflates the row layout, fills its picture, name, spec, price and count, and
 * appends it.
 */
package com.prirelix.lemai.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirelix.lemai.R;
import com.prirelix.lemai.data.entry.GoodsDetailOrderGoodsEntry;
import com.prirelix.lemai.data.entry.ShopCartGoodsEntry;
import com.prirelix.lemai.data.entry.ShopCartItemListEntry;
import com.prirelix.lemai.utils.ImageLoader2;
import com.prirelix.lemai.utils.StringFormatUtils;
import com.prirelix.lemai.utils.UiUtils;

/**
 * The goods of a mall order being confirmed, one row each: picture, name, spec, price and count.
 * flagOne (type "1") orders are priced in red packet.
 */
public class MallOrderConfirmGoodsInfoLayout extends LinearLayout {
    public MallOrderConfirmGoodsInfoLayout(Context context) {
        this(context, null);
    }

    public MallOrderConfirmGoodsInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * One goods bought straight from its detail page.
     */
    public void setData(Activity activity, GoodsDetailOrderGoodsEntry entry) {
        // Clearing first lets a second call replace the rows instead of appending to them.
        removeAllViews();
        // True only for promotion text exactly "1"; a null text gives false because the literal is
        // the receiver. It also picks which getter fills the price slot.
        boolean flagOne = "1".equals(entry.getPromotionText());
        addRow(activity, entry.getDeliveryType(), entry.getSkuId(), entry.getLogisticsNo(),
                flagOne ? entry.getGoodsRemark() : entry.getGoodsImage(), String.valueOf(entry.getRating()), flagOne);
    }

    /**
     * The checked goods of the shopping cart, shop by shop.
     */
    public void setData(Activity activity, ShopCartGoodsEntry entry, boolean flagOne) {
        removeAllViews();
        // Goods from every shop go into one flat list, in the cart's order.
        for (ShopCartItemListEntry shop : entry.getItemList()) {
            for (ShopCartItemListEntry.ProdListBean goods : shop.getProdList()) {
                // Goods without sku info show an empty spec.
                String spec = goods.getSkuInfo() == null ? "" : goods.getSkuInfo().getStandard();
                addRow(activity, goods.getImageUrl(), goods.getGoodsName(), spec, goods.getShowPrice(), goods.getCount(), flagOne);
            }
        }
    }

    private void addRow(Activity activity, String image, String name, String spec, String price, String count, boolean flagOne) {
        // Inflated against this layout without attaching, so it gets LinearLayout params, then
        // added explicitly at the end.
        View row = LayoutInflater.from(getContext()).inflate(R.layout.item_mall_order_confirm_goods, this, false);
        ImageLoader2.loadImage(activity, (ImageView) row.findViewById(R.id.goodsImage), image);
        ((TextView) row.findViewById(R.id.tv_name)).setText(name);
        ((TextView) row.findViewById(R.id.tv_stand)).setText(spec);
        ((TextView) row.findViewById(R.id.tv_price)).setText(UiUtils.getFormattedString(
                flagOne ? R.string.red_packet_price : R.string.price, StringFormatUtils.formatMoney(price)));
        ((TextView) row.findViewById(R.id.tv_number)).setText(UiUtils.getFormattedString(R.string.count1, count));
        addView(row);
    }
}
