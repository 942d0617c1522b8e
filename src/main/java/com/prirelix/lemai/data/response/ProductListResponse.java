/*
 * Maps a product list in which each ProductItem holds an id, image, name, a price under the
 * lowercase key "money", and the source type and market price.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

/**
 * Describe：商品列表响应
 */
public class ProductListResponse extends BaseResponse {

    @SerializedName("list")
    private List<ProductItem> list;

    public List<ProductItem> getList() {
        return list;
    }

    public static class ProductItem {

        @SerializedName("ProductImage")
        private String productImage;
        @SerializedName("ProductName")
        private String productName;
        @SerializedName("Id")
        private String id;
        /**
         * Only "money" is lowercase among these keys; the exact case must be kept, since Gson
         * would not fill this field from a key such as "Money".
         */
        @SerializedName("money")
        private String money;
        /**
         * Source type is a string, so callers branch on its text.
         */
        @SerializedName("SourceType")
        private String sourceType;
        @SerializedName("MarketMoney")
        private String marketMoney;

        public String getSourceType() {
            return sourceType;
        }

        public String getMarketMoney() {
            return marketMoney;
        }

        public String getProductImage() {
            return productImage;
        }

        public String getProductName() {
            return productName;
        }

        public String getId() {
            return id;
        }

        public String getMoney() {
            return money;
        }
    }
}
