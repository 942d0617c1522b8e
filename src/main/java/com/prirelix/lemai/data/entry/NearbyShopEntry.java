/*
 * Holds one nearby shop as Gson maps it from JSON: star level, discount rate, district, perCapita,
 * image, kind, supplier, distance and coordinates, plus a list of ProductsListBean items. The
 * outer class exposes only getters and is not itself Parcelable. Only the nested item type
 * implements Parcelable, so a single product can be passed between components on its own.
 * Coordinates and distance stay text, while discount rate and perCapita are doubles that read 0.0
 * when their keys are absent.
 */
package com.prirelix.lemai.data.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NearbyShopEntry {

    @SerializedName("StarLevel")
    private String starLevel;
    @SerializedName("DisRate")
    private double discountRate;
    @SerializedName("District")
    private String district;
    /**
     * Mapped from key Renjun as it stands; the value is 0.0 if the key is missing.
     */
    @SerializedName("Renjun")
    private double perCapita;
    @SerializedName("ShopImage")
    private String shopImage;
    @SerializedName("ShopKindName")
    private String shopKind;
    @SerializedName("SuppId")
    private String supplierId;
    @SerializedName("SuppName")
    private String supplierName;
    @SerializedName("distance")
    private String distance;
    /**
     * Latitude and longitude are kept as strings, so any map or distance calculation must parse
     * them first.
     */
    @SerializedName("Latitude")
    private String latitude;
    @SerializedName("Longitude")
    private String longitude;
    @SerializedName("productsList")
    private List<ProductsListBean> productList;

    public String getStarLevel() {
        return starLevel;
    }

    public double getDiscountRate() {
        return discountRate;
    }

    public String getDistrict() {
        return district;
    }

    public double getPerCapita() {
        return perCapita;
    }

    public String getShopImage() {
        return shopImage;
    }

    public String getShopKind() {
        return shopKind;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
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

    /**
     * Returns the list Gson built, which is null if key productsList was missing. The same list
     * object is handed out, not a copy.
     */
    public List<ProductsListBean> getProductList() {
        return productList;
    }

    /**
     * One product with its coupon data. Writing and reading follow the same 15-value order,
     * matching its 15 fields.
     */
    public static class ProductsListBean implements Parcelable{

        /**
         * Declared before the fields. Android only needs it to be public, static and named
         * CREATOR.
         */
        public static final Parcelable.Creator<ProductsListBean> CREATOR = new Parcelable.Creator<ProductsListBean>() {
            @Override
            public ProductsListBean createFromParcel(Parcel source) {
                return new ProductsListBean(source);
            }

            @Override
            public ProductsListBean[] newArray(int size) {
                return new ProductsListBean[size];
            }
        };
        /**
         * The only field with a setter, so it is the one value that can change after parsing. It
         * crosses a Parcel as byte 1 or 0.
         */
        @SerializedName("changeLocation")
        private boolean changeLocation;
        @SerializedName("ConsumType")
        private String consumeType;
        @SerializedName("CouponPayType")
        private String couponPayType;
        @SerializedName("CouponRegion")
        private String couponRegion;
        @SerializedName("CouponType")
        private String couponType;
        @SerializedName("Cut")
        private String cut;
        @SerializedName("Discount")
        private String discount;
        @SerializedName("Full")
        private String fullThreshold;
        @SerializedName("Id")
        private String productId;
        @SerializedName("Price")
        private double price;
        @SerializedName("ProdCouponRate")
        private double couponRate;
        @SerializedName("ProductImage")
        private String productImage;
        @SerializedName("ProductName")
        private String productName;
        @SerializedName("consume")
        private double consume;
        @SerializedName("couponId")
        private String couponId;

        public boolean isChangeLocation() {
            return changeLocation;
        }

        public void setChangeLocation(boolean changeLocation) {
            this.changeLocation = changeLocation;
        }

        public String getCouponType() {
            return couponType;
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



        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write order defines the Parcel layout. price, couponRate and consume are
            // written as doubles at positions 10, 11 and 14, and the constructor below must read
            // them at the same places.
            dest.writeByte(changeLocation ? (byte)1:(byte)0);
            dest.writeString(this.consumeType);
            dest.writeString(this.couponPayType);
            dest.writeString(this.couponRegion);
            dest.writeString(this.couponType);
            dest.writeString(this.cut);
            dest.writeString(this.discount);
            dest.writeString(this.fullThreshold);
            dest.writeString(this.productId);
            dest.writeDouble(this.price);
            dest.writeDouble(this.couponRate);
            dest.writeString(this.productImage);
            dest.writeString(this.productName);
            dest.writeDouble(this.consume);
            dest.writeString(this.couponId);
        }

        /**
         * No-arg constructor for Gson. Fields stay at their defaults until filled.
         */
        public ProductsListBean() {
        }

        /**
         * Package-private and reached through CREATOR. It mirrors writeToParcel value for value,
         * including the byte-to-boolean test.
         */
        ProductsListBean(Parcel in) {
            this.changeLocation = in.readByte() != 0;
            this.consumeType = in.readString();
            this.couponPayType = in.readString();
            this.couponRegion = in.readString();
            this.couponType = in.readString();
            this.cut = in.readString();
            this.discount = in.readString();
            this.fullThreshold = in.readString();
            this.productId = in.readString();
            this.price = in.readDouble();
            this.couponRate = in.readDouble();
            this.productImage = in.readString();
            this.productName = in.readString();
            this.consume = in.readDouble();
            this.couponId = in.readString();
        }
    }

}
