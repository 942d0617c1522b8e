/*
 * Describes the data behind a product purchase: whether buying is allowed, three figures under the
 * N-prefixed keys, the product, its shop and the pay options. Gson fills ProductDetail and
 * ShopInfo from the nested "prodInfo" and "suppInfo" objects, and ProductDetail in turn holds
 * AttachItem images from "attachList". Every value except the favourite flag is a string or
 * object, so a missing key gives null and callers must check before parsing numbers.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.data.entry.PayTypeInfoEntry;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

/**
 * Describe：商品购买信息响应
 */
public class ProductBuyInfoResponse extends BaseResponse {

    /**
     * The "isBuy" flag is kept as the raw string, so callers compare its text rather than test a
     * boolean.
     */
    @SerializedName("isBuy")
    private String buyFlag;

    /**
     * These three keys and payTypeInfo also appear in ProductDetailResponse, with the same names
     * and types.
     */
    @SerializedName("NRecommeBonus")
    private String nRecommeBonus;
    @SerializedName("NMaiHongBao")
    private String nMaiHongBao;
    @SerializedName("NTongHongBao")
    private String nTongHongBao;
    @SerializedName("prodInfo")
    private ProductDetail prodInfo;
    @SerializedName("suppInfo")
    private ShopInfo suppInfo;
    @SerializedName("payTypeInfo")
    private PayTypeInfoEntry payTypeInfo;

    public String getBuyFlag() {
        return buyFlag;
    }

    public String getNRecommeBonus() {
        return nRecommeBonus;
    }

    public String getNMaiHongBao() {
        return nMaiHongBao;
    }

    public String getNTongHongBao() {
        return nTongHongBao;
    }

    public ProductDetail getProdInfo() {
        return prodInfo;
    }

    public ShopInfo getSuppInfo() {
        return suppInfo;
    }

    public PayTypeInfoEntry getPayTypeInfo() {
        return payTypeInfo;
    }


    public static class ProductDetail {

        @SerializedName("CouponPrice")
        private String couponPrice;
        @SerializedName("Detail")
        private String detail;
        /**
         * Read from "IsFavor" as an int, so a missing key yields 0.
         */
        @SerializedName("IsFavor")
        private int favor;
        @SerializedName("MonthSaleCnt")
        private String monthSaleCnt;
        /**
         * The Java name differs from the JSON key "OPrice"; the field can be renamed freely, but
         * the annotation value must stay, since Gson matches on it.
         */
        @SerializedName("OPrice")
        private String originalPrice;
        @SerializedName("Price")
        private String price;
        @SerializedName("ProductImage")
        private String productImage;
        @SerializedName("ProductName")
        private String productName;
        /**
         * Stock is a string, so a check such as zero stock needs parsing first, and a missing key
         * gives null rather than 0.
         */
        @SerializedName("Stock")
        private String stock;
        @SerializedName("TransMoney")
        private String transMoney;
        @SerializedName("attachList")
        private List<AttachItem> attachList;
        /**
         * SourceType and MarketMoney also appear on ProductListResponse.ProductItem, under the
         * same keys and as strings.
         */
        @SerializedName("SourceType")
        private String sourceType;
        @SerializedName("MarketMoney")
        private String marketMoney;
        @SerializedName("SkuId")
        private String skuId;
        @SerializedName("GiftText")
        private String giftText;

        public String getSourceType() {
            return sourceType;
        }

        public String getMarketMoney() {
            return marketMoney;
        }

        public String getSkuId() {
            return skuId;
        }

        public String getGiftText() {
            return giftText;
        }

        public String getCouponPrice() {
            return couponPrice;
        }

        public String getDetail() {
            return detail;
        }

        public int getFavor() {
            return favor;
        }

        public String getMonthSaleCnt() {
            return monthSaleCnt;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getPrice() {
            return price;
        }

        public String getProductImage() {
            return productImage;
        }

        public String getProductName() {
            return productName;
        }

        public String getStock() {
            return stock;
        }

        public String getTransMoney() {
            return transMoney;
        }

        public List<AttachItem> getAttachList() {
            return attachList;
        }

        /**
         * Reads the same "ProductImage" key as the product itself, but from each element of
         * attachList.
         */
        public static class AttachItem {

            @SerializedName("ProductImage")
            private String productImage;

            public String getProductImage() {
                return productImage;
            }

        }
    }

    /**
     * ProductDetailResponse.SupplierInfo reads the same "SuppId" and "SuppName" keys from its own
     * "suppInfo" object, but adds address, location and discount fields that this shape lacks.
     */
    public static class ShopInfo {

        @SerializedName("SellerNum")
        private String sellerNum;
        @SerializedName("ShopImage")
        private String shopImage;
        @SerializedName("SuppId")
        private String suppId;
        @SerializedName("SuppName")
        private String suppName;
        /**
         * Product count is a string, taken from the camelCase key "prodCount" while the sibling
         * keys are PascalCase.
         */
        @SerializedName("prodCount")
        private String prodCount;

        public String getSellerNum() {
            return sellerNum;
        }

        public String getShopImage() {
            return shopImage;
        }

        public String getSuppId() {
            return suppId;
        }

        public String getSuppName() {
            return suppName;
        }

        public String getProdCount() {
            return prodCount;
        }

    }
}
