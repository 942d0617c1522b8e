/*
 * Models one offline order's detail as Gson reads it, as five sub-objects for goods, shop, order,
 * combo and pay type. Each is filled from the JSON key of the same name and left null when that
 * key is absent. Callers reach nested values through chained getters, so they should null-check
 * each level before use. Nearly all amounts, counts and times are kept as text, which leaves
 * parsing and formatting to the caller. Of the nested classes declared here, only
 * ShopInfo.discount is numeric.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.data.entry.PayTypeInfoEntry;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class OfflineOrderDetailResponse extends BaseResponse {
    @SerializedName("goodsInfo")
    private GoodsInfo goodsInfo;
    @SerializedName("shopInfo")
    private ShopInfo shopInfo;
    @SerializedName("orderInfo")
    private OrderInfo orderInfo;
    @SerializedName("comboInfo")
    private ComboInfo comboInfo;
    /**
     * Pay-type details reuse the shared PayTypeInfoEntry type rather than a nested class, so their
     * fields follow that type's own mapping.
     */
    @SerializedName("payTypeInfo")
    private PayTypeInfoEntry payTypeInfo;

    public GoodsInfo getGoodsInfo() {
        return goodsInfo;
    }

    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public ComboInfo getComboInfo() {
        return comboInfo;
    }

    public PayTypeInfoEntry getPayTypeInfo() {
        return payTypeInfo;
    }

    /**
     * Combo part of the order. The count and the two coupon values arrive as strings, and items is
     * null when the "items" key is missing and empty for [].
     */
    public static class ComboInfo {
        @SerializedName("comboId")
        private String comboId;
        @SerializedName("comboName")
        private String comboName;
        @SerializedName("content")
        private String content;
        @SerializedName("count")
        private String count;
        @SerializedName("shoppingCoupon")
        private String shoppingCoupon;
        @SerializedName("vegetableCoupon")
        private String vegetableCoupon;
        /**
         * Rows are typed as the nested ComboItem, so Gson builds that subclass, which inherits
         * every mapped field from the goods-detail combo item.
         */
        @SerializedName("items")
        private List<ComboItem> items;

        public String getComboId() {
            return comboId;
        }

        public String getComboName() {
            return comboName;
        }

        public String getContent() {
            return content;
        }

        public String getCount() {
            return count;
        }

        public String getShoppingCoupon() {
            return shoppingCoupon;
        }

        public String getVegetableCoupon() {
            return vegetableCoupon;
        }

        public List<ComboItem> getItems() {
            return items;
        }

        /**
         * The same combo item as the goods detail's.
         */
        public static class ComboItem extends ComboResponse.ComboData.ComboItem {
        }
    }

    /**
     * Goods part of the order. Its payPrice and totalPrice are strings kept apart from the
     * same-named fields of OrderInfo, and each pair is filled only from its own JSON object.
     */
    public static class GoodsInfo {
        @SerializedName("goodsName")
        private String goodsName;
        @SerializedName("image")
        private String image;
        @SerializedName("content")
        private String content;
        @SerializedName("count")
        private String count;
        @SerializedName("payPrice")
        private String payPrice;
        @SerializedName("skuSpec")
        private String skuSpec;
        @SerializedName("totalPrice")
        private String totalPrice;

        public String getGoodsName() {
            return goodsName;
        }

        public String getImage() {
            return image;
        }

        public String getContent() {
            return content;
        }

        public String getCount() {
            return count;
        }

        public String getPayPrice() {
            return payPrice;
        }

        public String getSkuSpec() {
            return skuSpec;
        }

        public String getTotalPrice() {
            return totalPrice;
        }
    }

    /**
     * Order header. orderSn, the two times and status all stay as raw strings, so comparing status
     * or ordering by createTime requires the caller to interpret the text.
     */
    public static class OrderInfo {
        @SerializedName("orderSn")
        private String orderSn;
        @SerializedName("createTime")
        private String createTime;
        @SerializedName("payTime")
        private String payTime;
        @SerializedName("payPrice")
        private String payPrice;
        @SerializedName("totalPrice")
        private String totalPrice;
        @SerializedName("status")
        private String status;

        public String getOrderSn() {
            return orderSn;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getPayPrice() {
            return payPrice;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getStatus() {
            return status;
        }
    }

    /**
     * Shop part of the order. distance is text, while discount is a primitive double, so a missing
     * "discount" reads as 0.0 and can't be told apart from a real zero.
     */
    public static class ShopInfo {
        @SerializedName("shopId")
        private String shopId;
        @SerializedName("shopName")
        private String shopName;
        @SerializedName("address")
        private String address;
        @SerializedName("phone")
        private String phone;
        @SerializedName("discount")
        private double discount;
        @SerializedName("distance")
        private String distance;

        public String getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public double getDiscount() {
            return discount;
        }

        public String getDistance() {
            return distance;
        }
    }
}
