/*
 * Wraps an online shop's header info, which Gson reads from the "shopInfo" object. getShopInfo
 * returns null if that key is absent.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

public class OnlineShopDetailResponse extends BaseResponse {
    @SerializedName("shopInfo")
    private ShopInfo shopInfo;

    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    public static class ShopInfo {
        @SerializedName("shopName")
        private String shopName;
        @SerializedName("logoUrl")
        private String logoUrl;
        /**
         * Discount is text here, unlike the double discount in
         * OfflineOrderDetailResponse.ShopInfo.
         */
        @SerializedName("discount")
        private String discount;
        /**
         * Primitive int, so an absent "collectStatus" reads as 0.
         */
        @SerializedName("collectStatus")
        private int collectStatus;

        public String getShopName() {
            return shopName;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getDiscount() {
            return discount;
        }

        public int getCollectStatus() {
            return collectStatus;
        }
    }
}
