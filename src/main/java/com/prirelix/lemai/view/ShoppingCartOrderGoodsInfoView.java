/*
 * Shows one cart product row and turns user actions on it into app-wide events. setData fills the
 * checkbox, name, quantity limits, image, prices and shop-service note from a cart item, using SKU
 * values when the item has a SKU id and item values otherwise. setItemPosition stores the group
 * and child indices and the shop id. The listeners bound in the constructor read those stored
 * fields when they fire: checkbox and quantity changes post EventBus events carrying the indices,
 * a long press posts a StatusRecord, and a tap opens the product detail screen with the stored
 * goods and shop ids.
 */
package com.prirelix.lemai.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirelix.lemai.R;
import com.prirelix.lemai.data.entry.ShopCartItemListEntry;
import com.prirelix.lemai.data.event.CartCheckedEvent;
import com.prirelix.lemai.data.event.CartGoodsCountEvent;
import com.prirelix.lemai.data.event.StatusRecord;
import com.prirelix.lemai.ui.onlinegoodsdetail.OnlineGoodsDetailActivity;
import com.prirelix.lemai.utils.ImageLoader2;
import com.prirelix.lemai.utils.SettingsManager;
import com.prirelix.lemai.utils.StringFormatUtils;
import com.prirelix.lemai.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;

// 订单中的商品信息
public class ShoppingCartOrderGoodsInfoView extends LinearLayout {
    private final CheckBox checkBox;
    private Context context;
    private final ImageView goodsImage;
    private final TextView goodsName;
    private final TextView priceText;
    private final TextView originalPriceText;
    private final GoodsCountMenu countMenu;
    private final TextView standardText;
    private final TextView shopServiceText;
    private final RelativeLayout itemLayout;

    /**
     * Filled by setData and setItemPosition and read later by the listeners; until those calls
     * they hold null and 0.
     */
    private String goodsId;
    private int groupPosition;
    private int childPosition;
    private String shopId;

    public ShoppingCartOrderGoodsInfoView(Context context) {
        this(context, null);
        // Only this constructor stores the context field, which the tap handler passes to the
        // detail screen.
        this.context = context;
    }

    public ShoppingCartOrderGoodsInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.item_shopping_order_goods, this, true);
        checkBox = view.findViewById(R.id.ck_box);
        goodsImage = view.findViewById(R.id.goods_image);
        goodsName = view.findViewById(R.id.goods_name);
        itemLayout = view.findViewById(R.id.itemLayout);

        priceText = view.findViewById(R.id.goods_price);
        originalPriceText = view.findViewById(R.id.origin_price);
        countMenu = view.findViewById(R.id.view_count);
        standardText = view.findViewById(R.id.tv_stand);
        shopServiceText = view.findViewById(R.id.tv_mk_shop);

        bindListeners();
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The event carries the indices stored when the box changes. It also fires when
                // setData calls setChecked with a different state, not only on user taps.
                EventBus.getDefault().post(new CartCheckedEvent(groupPosition, isChecked, true, childPosition));
            }
        });

        countMenu.setOnGoodsCountChangeListener(new GoodsCountMenu.OnGoodsCountChangeListener() {
            @Override
            public void onGoodsCountChanged(int newCount) {
                EventBus.getDefault().post(new CartGoodsCountEvent(groupPosition, childPosition, newCount));
            }
        });

        itemLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The goods id is stored as share text before the detail screen opens.
                SettingsManager.getInstance().setShareText(goodsId);
                OnlineGoodsDetailActivity.startFromContext(context, goodsId, shopId,  false,0);
            }
        });

        itemLayout.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                EventBus.getDefault().post(new StatusRecord(groupPosition,true,childPosition));
                // Returning true consumes the long press, so the normal click is not also
                // delivered.
                return true;
            }
        });
    }

    /**
     * 设置位置信息
     *
     * @param groupPosition
     * @param childPosition
     */
    public void setItemPosition(int groupPosition, int childPosition, String strSuperShopId) {
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.shopId = strSuperShopId;
    }

    /**
     * 设置商品数据
     *
     * @param goodsData
     */
    public void setData(ShopCartItemListEntry.ProdListBean goodsData, boolean isExpand) {
        //解析商品货号
        goodsId = goodsData.getGoodsId();
        //解析是否选中
        checkBox.setChecked(goodsData.isChecked());
        //解析商品名称
        goodsName.setText(goodsData.getGoodsName());

        // An empty count falls back to 1; a non-numeric count makes Integer.parseInt throw
        // NumberFormatException.
        String count = goodsData.getCount();
        int goodsCount;
        if (TextUtils.isEmpty(count)) {
            goodsCount = 1;
        } else {
            goodsCount = Integer.parseInt(count);
        }
        // 设置购物数量，默认是一个
        countMenu.setGoodsCount(goodsCount);

        // A SKU is used only when it exists and has a non-empty id; its image, standard text,
        // prices and stock then replace the item's own. In both branches empty prices become
        // "0.00", and empty stock becomes 0 for the maximum count.
        ShopCartItemListEntry.ProdListBean.SkuInfoBean skuInfoBean = goodsData.getSkuInfo();
        String strShowPrice;    //商品单价字段
        String strScPrice;     //商品市场价格字段
        if (skuInfoBean == null || TextUtils.isEmpty(skuInfoBean.getSkuId())) {
            //解析商品图片
            ImageLoader2.loadImage(UiUtils.getContext(), goodsImage, goodsData.getImageUrl());
            //解析商品价格
            strShowPrice = TextUtils.isEmpty(goodsData.getShowPrice()) ? "0.00" : goodsData.getShowPrice();
            //解析商品市场价格
            strScPrice = TextUtils.isEmpty(goodsData.getScPrice()) ? "0.00" : goodsData.getScPrice();
            //更新商品库存
            countMenu.setMaxGoodsCount(Integer.parseInt(TextUtils.isEmpty(goodsData.getStock()) ? "0" : goodsData.getStock()));

        } else {
            //解析商品图片
            ImageLoader2.loadImage(UiUtils.getContext(), goodsImage, skuInfoBean.getImageUrl());
            //解析主订单商品规格
            standardText.setText(skuInfoBean.getStandard());
            //判断是否有规格销售金额
            strShowPrice = TextUtils.isEmpty(skuInfoBean.getShowPrice()) ? "0.00" : skuInfoBean.getShowPrice();
            //判断是否有规格市场价格
            strScPrice = TextUtils.isEmpty(skuInfoBean.getScPrice()) ? "0.00" : skuInfoBean.getScPrice();
            //更新商品库存
            countMenu.setMaxGoodsCount(Integer.parseInt(TextUtils.isEmpty(skuInfoBean.getStock()) ? "0" : skuInfoBean.getStock()));
        }

        // Example: show price "10.50" and market price "2.00" give buildPriceSpan("10.50", "2.00")
        // when not expanded; when expanded the span gets "0.00" and the formatted sum 12.5. Both
        // strings must parse as doubles or Double.parseDouble throws.
        if (!isExpand) {
            priceText.setText(StringFormatUtils.buildPriceSpan(strShowPrice, strScPrice));
        } else {
            priceText.setText(StringFormatUtils.buildPriceSpan("0.00", StringFormatUtils.formatDecimal(Double.parseDouble(strShowPrice) + Double.parseDouble(strScPrice))));
        }

        // The struck-through original price is always the formatted sum of the two prices,
        // whatever isExpand is.
        originalPriceText.setText(UiUtils.getFormattedString(R.string.price, new Object[]{StringFormatUtils.formatDecimal(Double.parseDouble(strShowPrice) + Double.parseDouble(strScPrice))}));
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);   //设置原价样式:添加删除线，并且去掉锯齿

        //判断展示店铺服务条款
        if (!TextUtils.isEmpty(goodsData.getShopService())) {
            // The service line is filled into a formatted string only when the item has one, and
            // is otherwise GONE so it takes no space.
            shopServiceText.setVisibility(View.VISIBLE);
            shopServiceText.setText(UiUtils.getFormattedString(R.string.personal_shop_service_tip, new Object[]{goodsData.getShopService()}));
        } else {
            shopServiceText.setVisibility(View.GONE);
        }
    }

}
