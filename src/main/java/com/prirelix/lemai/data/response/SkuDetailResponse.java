/*
 * Declares the SKU detail types. The outer response and SkuEntry map no JSON keys themselves, so
 * the only mapped type is the nested ChildSkuItem. Gson fills its seven string fields from keys
 * such as skuId, skuPrice and skuStock.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

public class SkuDetailResponse extends BaseResponse {

    public static class SkuEntry {

        public static class ChildSkuItem {
            @SerializedName("skuId")
            private String skuId;
            @SerializedName("skuImage")
            private String skuImage;
            @SerializedName("skuPrice")
            private String skuPrice;
            /**
             * couponPrice sits beside skuPrice as a separate string, and neither is parsed or
             * combined here.
             */
            @SerializedName("couponPrice")
            private String couponPrice;
            /**
             * Stock is text, so checking availability means parsing it first.
             */
            @SerializedName("skuStock")
            private String skuStock;
            @SerializedName("skuTypeName")
            private String skuTypeName;
            @SerializedName("prlName")
            private String prlName;

            public String getSkuId() {
                return skuId;
            }

            public String getSkuImage() {
                return skuImage;
            }

            public String getSkuPrice() {
                return skuPrice;
            }

            public String getCouponPrice() {
                return couponPrice;
            }

            public String getSkuStock() {
                return skuStock;
            }

            public String getSkuTypeName() {
                return skuTypeName;
            }

            public String getPrlName() {
                return prlName;
            }
        }
    }
}
