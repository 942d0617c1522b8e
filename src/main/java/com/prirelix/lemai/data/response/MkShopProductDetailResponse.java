/*
 * Gson model for a product-detail reply. On top of the status and message from BaseResponse, it
 * maps the keys named in each @SerializedName to nested static classes for the product, shop,
 * supplier, pay types and two differently shaped SKU lists. Every class here has only fields and
 * getters, so all values are set by Gson when it parses the reply. Keys missing from the JSON
 * leave object, list and String fields null and the int and double fields at 0, so callers must
 * null-check nested objects and lists before use. Most numbers, including prices and stock, stay
 * as the raw strings the server sent.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.data.entry.PayTypeInfoEntry;
import com.prirelix.lemai.network.BaseResponse;
import com.prirelix.lemai.data.response.SkuDetailResponse.SkuEntry.ChildSkuItem;
import com.prirelix.lemai.data.response.SkuSpecResponse.SpecGroup.SkuItem;

import java.util.List;

public class MkShopProductDetailResponse extends BaseResponse {
    /**
     * The same ProductInfo shape is bound to two keys, prodInfo here and productInfo below. Gson
     * fills each one independently, so one can be null while the other is set, and callers must
     * check whichever one they read.
     */
    @SerializedName("prodInfo")
    private ProductInfo prodInfo;
    @SerializedName("mkShopInfo")
    private ShopInfo shopInfo;
    @SerializedName("mkShopProduct")
    private ShopProductInfo shopProduct;

    /**
     * These flags and amounts keep the server's text rather than booleans or numbers. Gson also
     * accepts a JSON number or boolean for a String field and stores its text form, so comparisons
     * must be done on strings.
     */
    @SerializedName("isBuy")
    private String isBuy;
    @SerializedName("NRecommeBonus")
    private String recommeBonus;
    @SerializedName("IsFavor")
    private String isFavor;
    @SerializedName("NMaiHongBao")
    private String maiHongBao;
    @SerializedName("NTongHongBao")
    private String tongHongBao;
    @SerializedName("payTypeInfo")
    private PayTypeInfoEntry payTypeInfo;

    @SerializedName("productInfo")
    private ProductInfo productInfo;
    @SerializedName("suppInfo")
    private SupplierInfo suppInfo;
    /**
     * productSKU yields flat SkuInfo entries whose options are SkuSpecResponse items, while
     * skuGroups yields SkuGroup entries with SkuDetailResponse children. The two lists come from
     * separate keys, and either may be null.
     */
    @SerializedName("productSKU")
    private List<SkuInfo> skus;
    /**
     * In this reply the "list" key holds SKU groups, while NearShopBlastListResponse reads the same key
     * as product items.
     */
    @SerializedName("list")
    private List<SkuGroup> skuGroups;

    public String getIsBuy() {
        return isBuy;
    }

    public String getRecommeBonus() {
        return recommeBonus;
    }

    public String getIsFavor() {
        return isFavor;
    }

    public String getMaiHongBao() {
        return maiHongBao;
    }

    public String getTongHongBao() {
        return tongHongBao;
    }

    public ProductInfo getProdInfo() {
        return prodInfo;
    }

    public List<SkuGroup> getSkuGroups() {
        return skuGroups;
    }

    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    public ShopProductInfo getShopProduct() {
        return shopProduct;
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

    public List<SkuInfo> getSkus() {
        return skus;
    }


    /**
     * One entry of the list key: a parent SKU with its own image, price, coupon price, stock and
     * type name, plus its child SKUs. Its keys overlap SkuInfo's (Id, PrlName1, SKUPrice,
     * SKUStock, CouponPrice), but it has no Detail or skuItemList.
     */
    public static class SkuGroup {
        @SerializedName("Id")
        private String skuId;
        @SerializedName("PrlName1")
        private String prlName;
        /**
         * Typed as SkuDetailResponse.SkuEntry.ChildSkuItem, so these children parse by that
         * class's field mapping, and changing it there changes this list too.
         */
        @SerializedName("ChildrenSKUlist")
        private List<ChildSkuItem> childSkus;
        @SerializedName("SKUImage")
        private String skuImage;
        @SerializedName("SKUPrice")
        private String skuPrice;
        @SerializedName("CouponPrice")
        private String couponPrice;
        @SerializedName("SKUStock")
        private String skuStock;
        @SerializedName("SKUTypeName")
        private String skuTypeName;

        public String getCouponPrice() {
            return couponPrice;
        }

        public String getSkuId() {
            return skuId;
        }

        public String getPrlName() {
            return prlName;
        }

        public String getSkuImage() {
            return skuImage;
        }

        public String getSkuPrice() {
            return skuPrice;
        }

        public String getSkuStock() {
            return skuStock;
        }

        public String getSkuTypeName() {
            return skuTypeName;
        }

        public List<ChildSkuItem> getChildSkus() {
            return childSkus;
        }
    }


    /**
     * A flat SKU from productSKU: id, name, price, coupon price, stock and Detail text, with its
     * spec options as SkuSpecResponse.SpecGroup.SkuItem objects rather than child SKUs.
     */
    public static class SkuInfo {
        @SerializedName("Id")
        private String skuId;
        @SerializedName("PrlName1")
        private String prlName;
        @SerializedName("skuItemList")
        private List<SkuItem> skuItems;
        @SerializedName("SKUPrice")
        private String skuPrice;
        @SerializedName("Detail")
        private String detail;
        @SerializedName("SKUStock")
        private String skuStock;
        @SerializedName("CouponPrice")
        private String couponPrice;
        public String getCouponPrice() {
            return couponPrice;
        }

        public String getDetail() {
            return detail;
        }

        public String getSkuId() {
            return skuId;
        }

        public String getPrlName() {
            return prlName;
        }

        public String getSkuPrice() {
            return skuPrice;
        }

        public String getSkuStock() {
            return skuStock;
        }

        public List<SkuItem> getSkuItems() {
            return skuItems;
        }
    }


    /**
     * Product body shared by the prodInfo and productInfo keys; every field is a raw string except
     * SaleCount and the package list.
     */
    public static class ProductInfo {
        @SerializedName("ProductName")
        private String productName;
        @SerializedName("Price")
        private String price;
        @SerializedName("CouponPrice")
        private String couponPrice;
        @SerializedName("Stock")
        private String stock;
        @SerializedName("ProductImage")
        private String productImage;
        @SerializedName("Detail")
        private String detail;
        @SerializedName("TransMoney")
        private String transMoney;
        /**
         * SaleCount is the one numeric field here. Text that is not an integer, such as "abc",
         * makes Gson throw JsonSyntaxException and the whole reply fails to parse, while an absent
         * key just leaves 0.
         */
        @SerializedName("SaleCount")
        private int saleCount;
        /**
         * MonthSaleCnt stays a string, so unlike SaleCount it is not checked when the reply is
         * parsed.
         */
        @SerializedName("MonthSaleCnt")
        private String monthSaleCount;
        @SerializedName("productPackageList")
        private List<PackageItem> packages;
        @SerializedName("miniAppPage")
        private String miniAppPage;

        public String getMiniAppPage() {
            return miniAppPage;
        }

        public String getCouponPrice() {
            return couponPrice;
        }

        public String getDetail() {
            return detail;
        }

        public String getMonthSaleCount() {
            return monthSaleCount;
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

        public int getSaleCount() {
            return saleCount;
        }

        public String getStock() {
            return stock;
        }

        public String getTransMoney() {
            return transMoney;
        }

        public List<PackageItem> getPackages() {
            return packages;
        }

        /**
         * One entry of productPackageList, with name, money and number all kept as strings under
         * lowercase keys.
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


    /**
     * MkType and IsDelete are strings compared as text; if mkShopProduct is missing,
     * getShopProduct() returns null rather than an empty object.
     */
    public static class ShopProductInfo {
        @SerializedName("MkType")
        private String mkType;
        @SerializedName("IsDelete")
        private String isDeleted;

        public String getIsDeleted() {
            return isDeleted;
        }

        public String getMkType() {
            return mkType;
        }
    }

    public static class ShopInfo {
        @SerializedName("MkShopName")
        private String shopName;
        @SerializedName("MkShopLogoImage")
        private String logoImage;

        public String getLogoImage() {
            return logoImage;
        }

        public String getShopName() {
            return shopName;
        }
    }


    /**
     * Supplier record with address parts and coordinates as strings, so Latitude and Longitude
     * must be parsed before any maths. Gson matches keys case-sensitively, so distance must arrive
     * lowercase, unlike the other keys here.
     */
    public static class SupplierInfo {
        @SerializedName("SuppId")
        private String suppId;
        @SerializedName("SuppName")
        private String suppName;
        @SerializedName("Province")
        private String province;
        @SerializedName("City")
        private String city;
        @SerializedName("District")
        private String district;
        @SerializedName("Address")
        private String address;
        @SerializedName("AddrDetail")
        private String addrDetail;
        @SerializedName("Latitude")
        private String latitude;
        @SerializedName("Longitude")
        private String longitude;
        @SerializedName("Mobile")
        private String mobile;
        /**
         * An absent DisRate reads as 0.0, the same as an explicit zero, and non-numeric text fails
         * the whole parse.
         */
        @SerializedName("DisRate")
        private double disRate;
        @SerializedName("distance")
        private String distance;

        public String getDistance() {
            return distance;
        }

        public String getAddress() {
            return address;
        }

        public String getAddrDetail() {
            return addrDetail;
        }

        public String getCity() {
            return city;
        }

        public double getDisRate() {
            return disRate;
        }

        public String getDistrict() {
            return district;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvince() {
            return province;
        }

        public String getSuppId() {
            return suppId;
        }

        public String getSuppName() {
            return suppName;
        }
    }


}
