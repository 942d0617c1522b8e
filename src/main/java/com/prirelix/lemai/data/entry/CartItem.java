/*
 * Holds one record that Gson fills from JSON by the SerializedName keys, with room for cart item,
 * shop, order, refund, payment and goods detail values. A given response fills only the keys it
 * carries and leaves the rest null, 0 or false. Nested goods come as a list of GoodsEntry, and
 * payment details as one PayTypeInfoEntry. The count, the goods detail texts and the checked and
 * selected flags have setters, so a screen can change them on the object it holds. Everything else
 * is read-only after loading.
 */
package com.prirelix.lemai.data.entry;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CartItem {
    @SerializedName("itemId")
    private String itemId;
    @SerializedName("mkShopId")
    private String mkShopId;
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;
    /**
     * isOk is kept as the text received; nothing here turns it into a boolean, so callers compare
     * the string.
     */
    @SerializedName("isOk")
    private String isOk;
    /**
     * Prices and money values in this class are strings, so sums and comparisons need parsing by
     * the caller: a price of "12.50" and a count of 2 give 25.00 only after the caller parses the
     * price and multiplies.
     */
    @SerializedName("price")
    private String price;
    /**
     * count has a setter and goodsCount has none; setCount changes only this object, and a missing
     * count key leaves it 0.
     */
    @SerializedName("count")
    private int count;
    @SerializedName("goodsCount")
    private int goodsCount;
    @SerializedName("goodsId")
    private String goodsId;
    /**
     * Goods nested under this record; the list is null when the JSON has no goodsList key, so
     * check it before iterating.
     */
    @SerializedName("goodsList")
    private List<GoodsEntry> goodsList;
    /**
     * orderId, orderNo and orderNumber are three separate fields on three keys, not aliases of one
     * field, and each holds only what its own key carried.
     */
    @SerializedName("orderId")
    private String orderId;
    @SerializedName("orderNo")
    private String orderNo;
    @SerializedName("orderNumber")
    private String orderNumber;
    @SerializedName("orderAmount")
    private String orderAmount;
    @SerializedName("orderFlag")
    private String orderFlag;
    @SerializedName("orderSource")
    private String orderSource;
    /**
     * orderStatus and status are ints, so an absent key reads as 0, the same as a status of 0 sent
     * by the server.
     */
    @SerializedName("orderStatus")
    private int orderStatus;
    @SerializedName("orderTime")
    private String orderTime;
    @SerializedName("orderType")
    private String orderType;
    @SerializedName("payAmount")
    private String payAmount;
    @SerializedName("payMoney")
    private String payMoney;
    /**
     * A nested PayTypeInfoEntry object, null when the key is absent.
     */
    @SerializedName("payTypeInfo")
    private PayTypeInfoEntry payTypeInfo;
    @SerializedName("refundId")
    private String refundId;
    @SerializedName("refundStatus")
    private String refundStatus;
    @SerializedName("shopId")
    private String shopId;
    @SerializedName("shopName")
    private String shopName;
    @SerializedName("status")
    private int status;
    @SerializedName("title")
    private String title;
    @SerializedName("code")
    private String code;
    @SerializedName("amount")
    private String amount;
    @SerializedName("discount")
    private String discount;
    @SerializedName("totalMoney")
    private String totalMoney;
    /**
     * The goods detail texts from brand to weight have setters as well as getters, so a screen may
     * fill or change them locally after Gson has loaded the record.
     */
    @SerializedName("brand")
    private String brand;
    @SerializedName("color")
    private String color;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("material")
    private String material;
    @SerializedName("note")
    private String note;
    @SerializedName("origin")
    private String origin;
    @SerializedName("priceText")
    private String priceText;
    @SerializedName("remark")
    private String remark;
    @SerializedName("size")
    private String size;
    @SerializedName("skuName")
    private String skuName;
    @SerializedName("weight")
    private String weight;
    /**
     * checked and selected are two independent flags with their own keys; an absent key gives
     * false, and each setter changes only its own flag.
     */
    @SerializedName("checked")
    private boolean checked;
    @SerializedName("selected")
    private boolean selected;

    public String getItemId() {
        return itemId;
    }

    public String getMkShopId() {
        return mkShopId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getIsOk() {
        return isOk;
    }

    public String getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    /**
     * Stores any int given, including 0, without reference to goodsCount.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public List<GoodsEntry> getGoodsList() {
        return goodsList;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getOrderFlag() {
        return orderFlag;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public PayTypeInfoEntry getPayTypeInfo() {
        return payTypeInfo;
    }

    public String getRefundId() {
        return refundId;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public String getAmount() {
        return amount;
    }

    public String getDiscount() {
        return discount;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getPriceText() {
        return priceText;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Sets only the checked flag; selected keeps its own value.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
