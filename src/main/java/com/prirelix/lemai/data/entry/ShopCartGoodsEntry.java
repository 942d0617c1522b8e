/*
 * Holds one cart goods record as Gson fills it from JSON, and lets it pass between Android
 * components as a Parcelable. Most values, including prices, counts, red packets and totals, are
 * kept as strings, so this class does no arithmetic. The only values that are not strings are the
 * two booleans and the itemList of ShopCartItemListEntry shops. The Parcel constructor and
 * writeToParcel must handle the same fields in the same order, and the framework rebuilds
 * instances through CREATOR, so adding a field means changing all three.
 */
package com.prirelix.lemai.data.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Each SerializedName value equals its field's name, so renaming a Java field keeps the JSON key
 * working. Changing an annotation's value changes which key Gson reads.
 */
public class ShopCartGoodsEntry implements Parcelable {
    @SerializedName("addressId")
    private String addressId;
    @SerializedName("balanceFlag")
    private String balanceFlag;
    @SerializedName("count")
    private String count;
    @SerializedName("extraRedPacket")
    private String extraRedPacket;
    @SerializedName("goodsId")
    private String goodsId;
    @SerializedName("goodsImage")
    private String goodsImage;
    @SerializedName("goodsName")
    private String goodsName;
    /**
     * Null when the JSON has no itemList key. Otherwise it holds shops, each with its own product
     * list. getItemList returns this same list object, so edits made through it change this entry.
     */
    @SerializedName("itemList")
    private List<ShopCartItemListEntry> itemList;
    @SerializedName("makerRedPacket")
    private String makerRedPacket;
    @SerializedName("postage")
    private String postage;
    @SerializedName("price")
    private String price;
    @SerializedName("promotionId")
    private String promotionId;
    @SerializedName("redPacket")
    private String redPacket;
    @SerializedName("redPacketBalance")
    private String redPacketBalance;
    @SerializedName("redPacketPrice")
    private String redPacketPrice;
    @SerializedName("sellerId")
    private String sellerId;
    @SerializedName("sellerName")
    private String sellerName;
    @SerializedName("shopId")
    private String shopId;
    @SerializedName("shopName")
    private String shopName;
    @SerializedName("specId")
    private String specId;
    @SerializedName("specName")
    private String specName;
    @SerializedName("totalPrice")
    private String totalPrice;
    @SerializedName("type")
    private String type;
    /**
     * directPay and checked are primitives, so a missing JSON key leaves them false rather than
     * null.
     */
    @SerializedName("directPay")
    private boolean directPay;
    @SerializedName("orderType")
    private String orderType;
    @SerializedName("payDiscount")
    private String payDiscount;
    @SerializedName("payableTotal")
    private String payableTotal;
    @SerializedName("shopDiscount")
    private String shopDiscount;
    @SerializedName("shopFee")
    private String shopFee;
    @SerializedName("shopTotal")
    private String shopTotal;
    @SerializedName("checked")
    private boolean checked;

    /**
     * Gson uses this no-arg constructor, leaving each field at its default until a matching key is
     * read.
     */
    public ShopCartGoodsEntry() {
    }

    /**
     * Rebuilds an entry from a Parcel filled by writeToParcel. Values come back only by position,
     * because a Parcel stores no names. Swapping two reads, or skipping one, shifts every later
     * value into the wrong field without any error.
     */
    protected ShopCartGoodsEntry(Parcel in) {
        addressId = in.readString();
        balanceFlag = in.readString();
        count = in.readString();
        extraRedPacket = in.readString();
        goodsId = in.readString();
        goodsImage = in.readString();
        goodsName = in.readString();
        // readArrayList returns a raw ArrayList and rebuilds each element with this class's class
        // loader, which must be able to load ShopCartItemListEntry. A list written as null comes
        // back as null.
        itemList = in.readArrayList(getClass().getClassLoader());
        makerRedPacket = in.readString();
        postage = in.readString();
        price = in.readString();
        promotionId = in.readString();
        redPacket = in.readString();
        redPacketBalance = in.readString();
        redPacketPrice = in.readString();
        sellerId = in.readString();
        sellerName = in.readString();
        shopId = in.readString();
        shopName = in.readString();
        specId = in.readString();
        specName = in.readString();
        totalPrice = in.readString();
        type = in.readString();
        // A boolean arrives as one byte, and any non-zero byte reads as true, which matches the 1
        // written for true.
        directPay = in.readByte() != 0;
        orderType = in.readString();
        payDiscount = in.readString();
        payableTotal = in.readString();
        shopDiscount = in.readString();
        shopFee = in.readString();
        shopTotal = in.readString();
        checked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addressId);
        dest.writeString(balanceFlag);
        dest.writeString(count);
        dest.writeString(extraRedPacket);
        dest.writeString(goodsId);
        dest.writeString(goodsImage);
        dest.writeString(goodsName);
        // writeList writes each element according to its value type. ShopCartItemListEntry is
        // Serializable, so every shop and its nested products go through Java serialization inside
        // the parcel.
        dest.writeList(itemList);
        dest.writeString(makerRedPacket);
        dest.writeString(postage);
        dest.writeString(price);
        dest.writeString(promotionId);
        dest.writeString(redPacket);
        dest.writeString(redPacketBalance);
        dest.writeString(redPacketPrice);
        dest.writeString(sellerId);
        dest.writeString(sellerName);
        dest.writeString(shopId);
        dest.writeString(shopName);
        dest.writeString(specId);
        dest.writeString(specName);
        dest.writeString(totalPrice);
        dest.writeString(type);
        // true is stored as 1 and false as 0, the pair the Parcel constructor turns back into a
        // boolean.
        dest.writeByte((byte) (directPay ? 1 : 0));
        dest.writeString(orderType);
        dest.writeString(payDiscount);
        dest.writeString(payableTotal);
        dest.writeString(shopDiscount);
        dest.writeString(shopFee);
        dest.writeString(shopTotal);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR. createFromParcel delegates to the protected
     * constructor, and newArray returns an array whose slots are all null.
     */
    public static final Creator<ShopCartGoodsEntry> CREATOR = new Creator<ShopCartGoodsEntry>() {
        @Override
        public ShopCartGoodsEntry createFromParcel(Parcel in) {
            return new ShopCartGoodsEntry(in);
        }

        @Override
        public ShopCartGoodsEntry[] newArray(int size) {
            return new ShopCartGoodsEntry[size];
        }
    };

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getBalanceFlag() {
        return balanceFlag;
    }

    public void setBalanceFlag(String balanceFlag) {
        this.balanceFlag = balanceFlag;
    }

    /**
     * count is text. Callers that need a number must parse it, and setCount stores any string it
     * is given without checking it.
     */
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getExtraRedPacket() {
        return extraRedPacket;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public List<ShopCartItemListEntry> getItemList() {
        return itemList;
    }

    public String getMakerRedPacket() {
        return makerRedPacket;
    }

    public void setMakerRedPacket(String makerRedPacket) {
        this.makerRedPacket = makerRedPacket;
    }

    public String getPostage() {
        return postage;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    public String getPrice() {
        return price;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public String getRedPacket() {
        return redPacket;
    }

    public void setRedPacket(String redPacket) {
        this.redPacket = redPacket;
    }

    public String getRedPacketBalance() {
        return redPacketBalance;
    }

    public void setRedPacketBalance(String redPacketBalance) {
        this.redPacketBalance = redPacketBalance;
    }


    public String getRedPacketPrice() {
        return redPacketPrice;
    }

    public void setRedPacketPrice(String redPacketPrice) {
        this.redPacketPrice = redPacketPrice;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getSpecId() {
        return specId;
    }

    public String getSpecName() {
        return specName;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    /**
     * Stores the string as given. Nothing here derives totalPrice from price and count, so the
     * value is whatever was last set or parsed.
     */
    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getType() {
        return type;
    }

    public boolean isDirectPay() {
        return directPay;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getPayDiscount() {
        return payDiscount;
    }

    public void setPayDiscount(String payDiscount) {
        this.payDiscount = payDiscount;
    }

    public String getPayableTotal() {
        return payableTotal;
    }

    public void setPayableTotal(String payableTotal) {
        this.payableTotal = payableTotal;
    }

    public String getShopDiscount() {
        return shopDiscount;
    }

    public void setShopDiscount(String shopDiscount) {
        this.shopDiscount = shopDiscount;
    }

    public String getShopFee() {
        return shopFee;
    }

    public void setShopFee(String shopFee) {
        this.shopFee = shopFee;
    }

    // The cart fills the shops it orders here; the order screens read them through getItemList().
    public void setShopList(List<ShopCartItemListEntry> shopList) {
        // The list is stored by reference and not copied. Later changes to the caller's list show
        // up here and are written by writeToParcel.
        this.itemList = shopList;
    }

    public String getShopTotal() {
        return shopTotal;
    }

    public void setShopTotal(String shopTotal) {
        this.shopTotal = shopTotal;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * checked is written to the parcel as well, so a selection set here survives being passed to
     * another component.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
