/*
 * Reads two arrays from one response: productList parsed into Product and couponList parsed into
 * Coupon. The two lists are independent, and nothing here links a coupon to a product beyond their
 * shared ProductName and ProductImage keys.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class ProductCouponResponse extends BaseResponse {
    @SerializedName("productList")
    private List<Product> products;
    @SerializedName("couponList")
    private List<Coupon> coupons;

    public List<Product> getProducts() {
        return products;
    }

    public List<Coupon> getCoupons() {
        return coupons;
    }

    /**
     * Coupon id and type stay strings, and the type value is not interpreted here.
     */
    public static class Coupon {
        @SerializedName("Id")
        private String couponId;
        @SerializedName("CouponType")
        private String couponType;
        @SerializedName("ProductImage")
        private String productImage;
        @SerializedName("ProductName")
        private String productName;

        public String getCouponType() {
            return couponType;
        }

        public String getCouponId() {
            return couponId;
        }

        public String getProductImage() {
            return productImage;
        }

        public String getProductName() {
            return productName;
        }
    }

    /**
     * Product uses the same ProductImage and ProductName keys as Coupon.
     */
    public static class Product {
        /**
         * Price and consume are doubles: Gson accepts numbers or numeric strings, reads an absent
         * key as 0.0, and throws on any other text.
         */
        @SerializedName("Price")
        private double price;
        @SerializedName("ProductImage")
        private String productImage;
        /**
         * Id maps to productId, which is kept as a string.
         */
        @SerializedName("Id")
        private String productId;
        @SerializedName("ProductName")
        private String productName;
        @SerializedName("consume")
        private double consume;

        public String getProductId() {
            return productId;
        }

        public double getConsume() {
            return consume;
        }

        public double getPrice() {
            return price;
        }

        public String getProductImage() {
            return productImage;
        }

        public String getProductName() {
            return productName;
        }
    }
}
