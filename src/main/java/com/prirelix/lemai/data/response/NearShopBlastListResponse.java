/*
 * Gson model for a list reply whose list key holds ProductListItem rows, each pairing a product
 * with its supplier's id, name, address and distance. Absent keys leave fields null, or 0.0 for
 * price.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class NearShopBlastListResponse extends BaseResponse {
    @SerializedName("list")
    private List<ProductListItem> items;

    public List<ProductListItem> getItems() {
        return items;
    }

    public static class ProductListItem {
        @SerializedName("ProductId")
        private String productId;
        @SerializedName("ProductName")
        private String productName;
        @SerializedName("ProductImage")
        private String productImage;
        /**
         * Price is a double here, unlike the string prices in MkShopProductDetailResponse.
         * Non-numeric text fails the whole parse, and a missing value reads as 0.0.
         */
        @SerializedName("Price")
        private double price;
        @SerializedName("SuppId")
        private String suppId;
        @SerializedName("SuppName")
        private String suppName;
        @SerializedName("Address")
        private String address;
        /**
         * The lowercase distance and orderMoney keys must match exactly, since Gson compares keys
         * case-sensitively; ProdCouponRate stays text for callers to parse.
         */
        @SerializedName("distance")
        private String distance;
        @SerializedName("ProdCouponRate")
        private String prodCouponRate;
        @SerializedName("orderMoney")
        private String orderMoney;

        public String getOrderMoney() {
            return orderMoney;
        }

        public String getAddress() {
            return address;
        }

        public double getPrice() {
            return price;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductImage() {
            return productImage;
        }

        public String getProductName() {
            return productName;
        }

        public String getSuppName() {
            return suppName;
        }

        public String getDistance() {
            return distance;
        }

        public String getSuppId() {
            return suppId;
        }

        public String getProdCouponRate() {
            return prodCouponRate;
        }
    }
}
