/*
 * Holds one product as Gson reads it from JSON, covering identity, prices, images, stock, sales
 * counts, SKU data and a coupon list. It is passed between Android components as a Parcelable.
 * Only getters are declared, so after parsing or unparceling, callers read values but cannot
 * change them through this class. writeToParcel and the Parcel constructor walk the same 26 values
 * in the same order, and that order differs from the field declarations. When adding a value,
 * follow writeToParcel, not the field list.
 */
package com.prirelix.lemai.data.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GoodsEntry implements Parcelable {

    @SerializedName("SourceType")
    private String sourceType;
    /**
     * 市场价
     */
    @SerializedName("MarketMoney")
    private String marketMoney;
    @SerializedName("SuppType")
    private String suppType;

    @SerializedName("TransMethod")
    private String transMethod;

    @SerializedName("Stock")
    private int stock;

    @SerializedName("EndTime")
    private String endTime;

    /**
     * 优惠券
     */
    @SerializedName("coupons")
    private List<CouponEntry> coupons;

    /**
     * Money values such as PayMoney, Price, MarketMoney and CouponPrice are kept as text, so
     * callers parse them before any calculation.
     */
    @SerializedName("PayMoney")
    private String payMoney;
    /**
     * 商品ID
     */
    @SerializedName("Id")
    private String goodsId;
    @SerializedName("Price")
    private String price;
    /**
     * 商品图片
     */
    @SerializedName("ProductImage")
    private String productImage;
    /**
     * 商品名称
     */
    @SerializedName("ProductName")
    private String productName;
    @SerializedName("consume")
    private String consume;

    /**
     * 优惠卷
     */
    @SerializedName("CouponPrice")
    private String couponPrice;

    @SerializedName("MonthSaleCnt")
    private int monthSaleCount;

    @SerializedName("ProductSrl")
    private String productSerial;

    @SerializedName("payPrice")
    private String payPrice;
    @SerializedName("skuInfo")
    private String skuInfo;
    @SerializedName("skuNameList")
    private String skuNameList;
    /**
     * Maps JSON key checked and crosses the Parcel as byte 1 or 0.
     */
    @SerializedName("checked")
    private boolean selected;
    @SerializedName("number")
    private int orderNumber;

    @SerializedName(value = "ProdCount")
    private int prodCount;

    @SerializedName(value = "ProdId")
    private String prodId;

    /**
     * This is an int under key SKUId. Gson fails parsing with a JsonSyntaxException if the JSON
     * holds non-numeric text here.
     */
    @SerializedName(value = "SKUId")
    private int skuId;


    @SerializedName("SKURemark")
    private String skuRemark;

    @SerializedName("SaleCount")
    private int saleCount;



    public String getSourceType() {
        return sourceType;
    }
    public String getMarketMoney() {
        return marketMoney;
    }
    public String getSuppType() {
        return suppType;
    }
    public String getTransMethod() {
        return transMethod;
    }
    public int getStock() {
        return stock;
    }
    public String getEndTime() {
        return endTime;
    }
    public String getPayMoney() {
        return payMoney;
    }

    public String getGoodsId() {
        return goodsId;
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

    public String getConsume() {
        return consume;
    }


    public String getCouponPrice() {
        return couponPrice;
    }

    public int getMonthSaleCount() {
        return monthSaleCount;
    }

    public int getProdCount() {
        return prodCount;
    }

    public String getProdId() {
        return prodId;
    }

    public String getSkuRemark() {
        return skuRemark;
    }

    public String getPayPrice() {
        return payPrice;
    }

    /**
     * No-arg constructor available to Gson. Every field starts null, 0 or false until filled.
     */
    public GoodsEntry() {
    }





    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goodsId);
        dest.writeString(this.consume);
        dest.writeString(this.couponPrice);
        dest.writeInt(this.monthSaleCount);
        dest.writeString(this.productSerial);
        dest.writeString(this.payPrice);
        dest.writeString(this.skuInfo);
        dest.writeString(this.skuNameList);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.orderNumber);
        dest.writeString(this.payMoney);
        dest.writeString(this.price);
        dest.writeInt(this.prodCount);
        dest.writeString(this.prodId);
        dest.writeString(this.productImage);
        dest.writeString(this.productName);
        dest.writeInt(this.skuId);
        dest.writeString(this.skuRemark);
        dest.writeString(this.endTime);
        dest.writeString(this.transMethod);
        dest.writeString(this.sourceType);
        dest.writeString(this.marketMoney);
        dest.writeString(this.suppType);
        // The list is written with each element's type information, so the reader needs a class
        // loader that can find CouponEntry.
        dest.writeList(this.coupons);
        dest.writeInt(this.saleCount);
        dest.writeInt(this.stock);
    }

    protected GoodsEntry(Parcel in) {
        this.goodsId = in.readString();
        this.consume = in.readString();
        this.couponPrice = in.readString();
        this.monthSaleCount = in.readInt();
        this.productSerial = in.readString();
        this.payPrice = in.readString();
        this.skuInfo = in.readString();
        this.skuNameList = in.readString();
        this.selected = in.readByte() != 0;
        this.orderNumber = in.readInt();
        this.payMoney = in.readString();
        this.price = in.readString();
        this.prodCount = in.readInt();
        this.prodId = in.readString();
        this.productImage = in.readString();
        this.productName = in.readString();
        this.skuId = in.readInt();
        this.skuRemark = in.readString();
        this.endTime=in.readString();
        this.transMethod=in.readString();
        this.sourceType=in.readString();
        this.marketMoney=in.readString();
        this.suppType=in.readString();

        // A fresh list is created before reading, so coupons is non-null after unparceling even
        // when the sender's list was null.
        this.coupons = new ArrayList<>();
        // Passing CouponEntry's class loader lets readList re-create app-defined elements. The
        // default framework loader may not find them.
        in.readList(this.coupons,CouponEntry.class.getClassLoader());

        // saleCount and stock come last on both sides, after the coupon list. Any new value must
        // be placed at the same point in writeToParcel.
        this.saleCount=in.readInt();
        this.stock=in.readInt();
    }

    public static final Parcelable.Creator<GoodsEntry> CREATOR = new Parcelable.Creator<GoodsEntry>() {
        @Override
        public GoodsEntry createFromParcel(Parcel source) {
            return new GoodsEntry(source);
        }

        @Override
        public GoodsEntry[] newArray(int size) {
            return new GoodsEntry[size];
        }
    };
}
