/*
 * Shows one combo or package line as a name, a count and a price. The constructor inflates the row
 * and caches its three text views. Five setData overloads, one per response item type, read the
 * same money, number and name getters and format them the same way. Because the overloads differ
 * only by parameter type, the static type of the argument picks which one runs.
 */
package com.prirelix.lemai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirelix.lemai.R;
import com.prirelix.lemai.data.response.ComboResponse;
import com.prirelix.lemai.data.response.OfflineOrderDetailResponse;
import com.prirelix.lemai.data.response.ProductDetailResponse;
import com.prirelix.lemai.data.response.MkShopProductDetailResponse;
import com.prirelix.lemai.utils.StringFormatUtils;
import com.prirelix.lemai.utils.UiUtils;

/**
 * 套餐 单条 (&门票的 包含项)
 */

public class OfflineGoodsDetailComboInfoView extends LinearLayout {
    private final TextView nameView;
    private final TextView priceView;
    private final TextView numberView;

    public OfflineGoodsDetailComboInfoView(Context context) {
        this(context, null);
    }

    public OfflineGoodsDetailComboInfoView(Context context,
                                           AttributeSet attrs) {
        super(context, attrs);
        View v = LayoutInflater.from(context).inflate(R.layout.item_offline_goods_detail_combo, this, true);
        nameView = (TextView) v.findViewById(R.id.tv_name);
        numberView = (TextView) v.findViewById(R.id.tv_number);
        priceView = (TextView) v.findViewById(R.id.tv_price);
    }

    public void setData(ComboResponse.ComboData.ComboItem comboItem) {
        String money = comboItem.getMoney();
        String number = comboItem.getNumber();
        String name = comboItem.getName();

        nameView.setText(name);
        // The number goes into the offline_combo_unit string, and the money, after formatMoney,
        // into the price string. The other four overloads repeat these steps, so a change here
        // must be made in all five to keep the rows alike.
        numberView.setText(UiUtils.getFormattedString(R.string.offline_combo_unit, number));
        priceView.setText(UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatMoney(money)));
    }

    /**
     * Also serves the subtype lists passed through setTicketData2, since their elements have this
     * static type.
     */
    public void setData(OfflineOrderDetailResponse.ComboInfo.ComboItem comboItem) {
        String money = comboItem.getMoney();
        String number = comboItem.getNumber();
        String name = comboItem.getName();

        nameView.setText(name);
        numberView.setText(UiUtils.getFormattedString(R.string.offline_combo_unit, number));
        priceView.setText(UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatMoney(money)));
    }

    public void setData(ProductDetailResponse.ProductSku.SkuItem skuItem) {
        String money = skuItem.getMoney();
        String number = skuItem.getNumber();
        String name = skuItem.getName();
        nameView.setText(name);
        numberView.setText(UiUtils.getFormattedString(R.string.offline_combo_unit, number));
        priceView.setText(UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatMoney(money)));
    }

    /**
     * This is a different type from the MkShopProductDetailResponse PackageItem handled below; the
     * caller's static type chooses between the two.
     */
    public void setData(ProductDetailResponse.ProductInfo.PackageItem skuItem) {
        String money = skuItem.getMoney();
        String number = skuItem.getNumber();
        String name = skuItem.getName();
        nameView.setText(name);
        numberView.setText(UiUtils.getFormattedString(R.string.offline_combo_unit, number));
        priceView.setText(UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatMoney(money)));
    }

    public void setData(MkShopProductDetailResponse.ProductInfo.PackageItem skuItem) {
        String money = skuItem.getMoney();
        String number = skuItem.getNumber();
        String name = skuItem.getName();
        nameView.setText(name);
        numberView.setText(UiUtils.getFormattedString(R.string.offline_combo_unit, number));
        priceView.setText(UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatMoney(money)));
    }
}
