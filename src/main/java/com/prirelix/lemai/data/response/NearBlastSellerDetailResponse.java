/*
 * Maps a shop detail reply: the shop's own data under "shopDetail", plus coupons and products that
 * reuse the nested Coupon and Product types of ProductCouponResponse. Gson fills each part by key.
 * Any missing part leaves its getter returning null, so callers check each one separately.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class NearBlastSellerDetailResponse extends BaseResponse {
    @SerializedName("shopDetail")
    private ShopDetail shopDetail;
    /**
     * Reusing ProductCouponResponse's types means any change to those classes also changes how
     * these two lists are parsed.
     */
    @SerializedName("coupons")
    private List<ProductCouponResponse.Coupon> coupons;
    @SerializedName("products")
    private List<ProductCouponResponse.Product> products;

    public ShopDetail getShopDetail() {
        return shopDetail;
    }

    public List<ProductCouponResponse.Coupon> getCoupons() {
        return coupons;
    }

    public List<ProductCouponResponse.Product> getProducts() {
        return products;
    }

    /**
     * All shop values are strings, including latitude, longitude, distance, rating and price, so
     * they must be parsed before map use or arithmetic and checked for null first.
     */
    public static class ShopDetail {
        @SerializedName("name")
        private String name;
        @SerializedName("imageUrl")
        private String imageUrl;
        @SerializedName("address")
        private String address;
        @SerializedName("phone")
        private String phone;
        @SerializedName("discount")
        private String discount;
        @SerializedName("distance")
        private String distance;
        @SerializedName("latitude")
        private String latitude;
        @SerializedName("longitude")
        private String longitude;
        @SerializedName("price")
        private String price;
        @SerializedName("rating")
        private String rating;
        @SerializedName("recommend")
        private String recommend;

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public String getDiscount() {
            return discount;
        }

        public String getDistance() {
            return distance;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getPrice() {
            return price;
        }

        public String getRating() {
            return rating;
        }

        public String getRecommend() {
            return recommend;
        }
    }
}
