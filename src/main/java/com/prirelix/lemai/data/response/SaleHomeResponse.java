/*
 * Holds the marketing home reply: hot-sale products, shop kinds and nearby suppliers, each a
 * separate list that Gson fills independently from its own key.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.data.entry.NearbyShopEntry;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

/**
 * Describe：营销首页请求响应
 */
public class SaleHomeResponse extends BaseResponse {

    /**
     * The JSON key "baokuan" maps to hotSaleList; the field can be renamed safely as long as the
     * annotation value stays.
     */
    @SerializedName("baokuan")
    private List<HotSaleItem> hotSaleList;
    @SerializedName("shopKindList")
    private List<ShopKindEntry> shopKindList;
    @SerializedName("suppList")
    private List<NearbyShopEntry> suppList;


    public List<HotSaleItem> getHotSaleList() {
        return hotSaleList;
    }

    public List<ShopKindEntry> getShopKindList() {
        return shopKindList;
    }

    public List<NearbyShopEntry> getSuppList() {
        return suppList;
    }


    public static class HotSaleItem {

        @SerializedName("Id")
        private String id;
        @SerializedName("ProductImage")
        private String productImage;
        @SerializedName("ProductName")
        private String productName;
        /**
         * Level is a double here but an int in DiscountItem and ShopAuthInfo, so a fractional
         * value parses only in this class.
         */
        @SerializedName("Level")
        private double level;

        public double getLevel() {
            return level;
        }

        public String getId() {
            return id;
        }

        public String getProductImage() {
            return productImage;
        }

        public String getProductName() {
            return productName;
        }
    }

    public static class ShopKindEntry {

        /**
         * ShopKind is an int here but a String in ShopKindListResponse.ShopKindItem, so the two
         * can't be compared without conversion.
         */
        @SerializedName("ShopKind")
        private int shopKind;
        @SerializedName("ShopKindName")
        private String shopKindName;

        public int getShopKind() {
            return shopKind;
        }


        public String getShopKindName() {
            return shopKindName;
        }
    }

}
