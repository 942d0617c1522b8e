/*
 * Describes a product detail reply that Gson builds from four main parts, "productInfo",
 * "suppInfo", the "productSKU" array and "payTypeInfo", plus three strings under the N-prefixed
 * keys. ProductInfo nests one CouponInfo object, a list of PackageItem and a list of GroupBuyBean;
 * each ProductSku nests its own list of SkuItem. Every part is filled independently, so a missing
 * key leaves just that getter returning null, or 0 for the numeric primitives disRate, couponType
 * and newDate.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.data.entry.GroupBuyBean;
import com.prirelix.lemai.data.entry.PayTypeInfoEntry;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

/**
 * Plain holder with no logic; each getter returns the field as Gson set it, with no copying or
 * defaulting.
 */
public class ProductDetailResponse extends BaseResponse {

    @SerializedName("productInfo")
    private ProductInfo productInfo;
    @SerializedName("suppInfo")
    private SupplierInfo suppInfo;
    /**
     * The field name productSku differs from the key "productSKU" by case; Gson matches only the
     * exact annotated key.
     */
    @SerializedName("productSKU")
    private List<ProductSku> productSku;
    @SerializedName("payTypeInfo")
    private PayTypeInfoEntry payTypeInfo;
    @SerializedName("NRecommeBonus")
    private String nRecommeBonus;
    @SerializedName("NMaiHongBao")
    private String nMaiHongBao;
    @SerializedName("NTongHongBao")
    private String nTongHongBao;

    public String getNRecommeBonus() {
        return nRecommeBonus;
    }

    public String getNMaiHongBao() {
        return nMaiHongBao;
    }

    public String getNTongHongBao() {
        return nTongHongBao;
    }

    public PayTypeInfoEntry getPayTypeInfo() {
        return payTypeInfo;
    }

    public ProductInfo getProductInfo() {
        return productInfo;
    }

    public SupplierInfo getSuppInfo() {
        return suppInfo;
    }

    public List<ProductSku> getProductSku() {
        return productSku;
    }


    public static class ProductInfo {

        @SerializedName("CouponPrice")
        private String couponPrice;
        /**
         * Both group counts, this one and "ZGroupSum", arrive as strings, so comparing them
         * requires parsing each.
         */
        @SerializedName("CurrentGroupSum")
        private String currentGroupSum;
        @SerializedName("Detail")
        private String detail;
        @SerializedName("Price")
        private String price;
        @SerializedName("ProductImage")
        private String productImage;
        @SerializedName("ProductName")
        private String productName;
        @SerializedName("SaleCount")
        private String saleCount;
        @SerializedName("Stock")
        private String stock;
        @SerializedName("ZGroupSum")
        private String zGroupSum;
        @SerializedName("cityName")
        private String cityName;
        @SerializedName("couponInfo")
        private CouponInfo couponInfo;
        @SerializedName("productPackageList")
        private List<PackageItem> productPackageList;
        /**
         * GroupBuyBean elements come from "groupInfoList"; their shape is set by that class.
         */
        @SerializedName("groupInfoList")
        private List<GroupBuyBean> groupInfoList;

        public long getNewDate() {
            return newDate;
        }

        /**
         * A primitive long, so a reply without "newDate" reads as 0, and an absent value can't be
         * told apart from zero.
         */
        @SerializedName("newDate")
        private long newDate;

        public String getCouponPrice() {
            return couponPrice;
        }

        public String getCurrentGroupSum() {
            return currentGroupSum;
        }

        public String getDetail() {
            return detail;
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

        public String getSaleCount() {
            return saleCount;
        }

        public String getStock() {
            return stock;
        }

        public String getZGroupSum() {
            return zGroupSum;
        }

        public String getCityName() {
            return cityName;
        }

        public CouponInfo getCouponInfo() {
            return couponInfo;
        }

        public List<PackageItem> getProductPackageList() {
            return productPackageList;
        }

        public List<GroupBuyBean> getGroupInfoList() {
            return groupInfoList;
        }

        /**
         * One object, not a list: "CouponType" is an int, so a missing key gives 0, while the
         * region and group sum stay strings.
         */
        public static class CouponInfo {

            @SerializedName("CouponRegion")
            private String couponRegion;
            @SerializedName("CouponType")
            private int couponType;
            @SerializedName("GroupSum")
            private String groupSum;

            public String getCouponRegion() {
                return couponRegion;
            }

            public int getCouponType() {
                return couponType;
            }

            public String getGroupSum() {
                return groupSum;
            }
        }

        /**
         * PackageItem and ProductSku.SkuItem read the same three keys, "money", "name" and
         * "number", into identical fields, yet they are distinct types, so a list of one can't be
         * assigned to the other.
         */
        public static class PackageItem {

            @SerializedName("money")
            private String money;
            @SerializedName("name")
            private String name;
            @SerializedName("number")
            private String number;

            public String getMoney() {
                return money;
            }

            public String getName() {
                return name;
            }

            public String getNumber() {
                return number;
            }
        }
    }

    public static class SupplierInfo {

        @SerializedName("Address")
        private String address;
        /**
         * A double that reads as 0.0 when missing; DiscountItem and ShopAuthInfo read the same
         * "DisRate" key the same way.
         */
        @SerializedName("DisRate")
        private double disRate;
        @SerializedName("Latitude")
        private String latitude;
        @SerializedName("Longitude")
        private String longitude;
        @SerializedName("SuppId")
        private String suppId;
        @SerializedName("SuppName")
        private String suppName;
        /**
         * Distance is kept as the string sent, with no unit conversion here.
         */
        @SerializedName("distance")
        private String distance;
        @SerializedName("Mobile")
        private String mobile;


        public String getAddress() {
            return address;
        }

        public String getMobile() {
            return mobile;
        }

        public double getDisRate() {
            return disRate;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getSuppId() {
            return suppId;
        }

        public String getSuppName() {
            return suppName;
        }

        public String getDistance() {
            return distance;
        }
    }

    /**
     * Each SKU carries its own price, stock and coupon price as strings, kept apart from
     * ProductInfo's price and stock; nothing here keeps the two in step.
     */
    public static class ProductSku {

        @SerializedName("CouponPrice")
        private String couponPrice;
        @SerializedName("Detail")
        private String detail;
        @SerializedName("Id")
        private String id;
        /**
         * Only "PrlName1" is mapped; any other keys in the reply are skipped by Gson, which
         * ignores unknown keys by default.
         */
        @SerializedName("PrlName1")
        private String prlName1;
        @SerializedName("SKUPrice")
        private String skuPrice;
        @SerializedName("SKUStock")
        private String skuStock;
        @SerializedName("skuItemList")
        private List<SkuItem> skuItemList;

        public String getCouponPrice() {
            return couponPrice;
        }

        public String getDetail() {
            return detail;
        }

        public String getId() {
            return id;
        }

        public String getPrlName1() {
            return prlName1;
        }

        public String getSkuPrice() {
            return skuPrice;
        }

        public String getSkuStock() {
            return skuStock;
        }

        public List<SkuItem> getSkuItemList() {
            return skuItemList;
        }

        public static class SkuItem {

            @SerializedName("money")
            private String money;
            @SerializedName("name")
            private String name;
            @SerializedName("number")
            private String number;

            public String getMoney() {
                return money;
            }

            public String getName() {
                return name;
            }

            public String getNumber() {
                return number;
            }
        }
    }
}
