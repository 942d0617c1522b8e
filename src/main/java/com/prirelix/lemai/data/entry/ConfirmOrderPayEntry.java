/*
 * Gson-mapped bean for order-confirmation data: product, SKU, count, remark, red packets, price,
 * supplier, order serial, coupon use, address and payment extras, on top of what PayTypeInfoEntry
 * contributes. Most of these fields are Strings, including count and price, so callers parse any
 * numbers themselves. Among the fields declared here, offline is the only boolean and type the
 * only int. The annotation values are the wire keys and mix capitalisations (ProductId, suppId,
 * isCon), so they must stay exactly as written to match the server's names.
 */
package com.prirelix.lemai.data.entry;

import com.google.gson.annotations.SerializedName;

public class ConfirmOrderPayEntry extends PayTypeInfoEntry {

    @SerializedName(value = "ProductId")
    private String productId;

    @SerializedName(value = "SkuId")
    private String skuId;

    @SerializedName(value = "ChildSkuId")
    private String childSkuId;

    /**
     * 数量
     */
    @SerializedName(value = "Count")
    private String count;
    /**
     * 是否确认
     */
    @SerializedName(value = "isCon")
    private String confirmFlag;
    /**
     * 用户备注
     */
    @SerializedName(value = "UserRemark")
    private String userRemark;

    /**
     * 红包
     */
    @SerializedName(value = "redPacket")
    private String redPacket;

    /**
     *价钱
     */
    @SerializedName(value = "price")
    private String price;

    /**
     * 提供商
     */
    @SerializedName(value = "suppId")
    private String supplierId;

    /**
     * 下单流水
     */
    @SerializedName(value = "PayOrderSrl")
    private String payOrderSerial;

    /**
     * 是否可以使用劵
     */
    @SerializedName(value = "isCanCoupon")
    private String couponAvailable;

    /**
     * 商家红包
     */
    @SerializedName(value = "markerRedPacket")
    private String markerRedPacket;

    @SerializedName(value = "consume")
    private String consume;

    @SerializedName(value = "NMaiHongBao")
    private String maiHongBao;

    /**
     * This is a primitive boolean, so it reads false when key IsOffline is absent, while the
     * String fields stay null in that case.
     */
    @SerializedName(value = "IsOffline")
    private boolean offline;
    /**
     * 类型
     */
    @SerializedName(value = "type")
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMaiHongBao(String maiHongBao) {
        this.maiHongBao = maiHongBao;
    }

    public String getConsume() {
        return consume;
    }

    public void setConsume(String consume) {
        this.consume = consume;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public String getMarkerRedPacket() {
        return markerRedPacket;
    }

    public void setMarkerRedPacket(String markerRedPacket) {
        this.markerRedPacket = markerRedPacket;
    }

    public String getPayOrderSerial() {
        return payOrderSerial;
    }

    public void setPayOrderSerial(String payOrderSerial) {
        this.payOrderSerial = payOrderSerial;
    }

    public void setCouponAvailable(String couponAvailable) {
        this.couponAvailable = couponAvailable;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRedPacket() {
        return redPacket;
    }

    public void setRedPacket(String redPacket) {
        this.redPacket = redPacket;
    }


    /**
     * 地址ID
     */
    @SerializedName(value = "RcvAddrId")
    private String addressId;



    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getChildSkuId() {
        return childSkuId;
    }

    public void setChildSkuId(String childSkuId) {
        this.childSkuId = childSkuId;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getConfirmFlag() {
        return confirmFlag;
    }

    public void setConfirmFlag(String confirmFlag) {
        this.confirmFlag = confirmFlag;
    }

    public String getUserRemark() {
        return userRemark;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }

}
