package com.prirelix.lemai.data.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayResultEntry implements Serializable {
    @SerializedName("online")
    private boolean online;
    @SerializedName("type")
    private int type;
    @SerializedName("payOrderSrl")
    private String payOrderSrl;
    @SerializedName("payOrderNo")
    private String payOrderNo;
    @SerializedName("payAmount")
    private String payAmount;
    @SerializedName("payMoney")
    private String payMoney;
    @SerializedName("amount")
    private String amount;
    @SerializedName("payTime")
    private String payTime;
    @SerializedName("priceText")
    private String priceText;
    @SerializedName("directPay")
    private boolean directPay;
    @SerializedName("fromPay")
    private boolean fromPay;
    @SerializedName("redPacketUsable")
    private boolean redPacketUsable;
    @SerializedName("success")
    private boolean success;

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPayOrderSrl() {
        return payOrderSrl;
    }

    public void setPayOrderSrl(String payOrderSrl) {
        this.payOrderSrl = payOrderSrl;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPriceText() {
        return priceText;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public boolean isDirectPay() {
        return directPay;
    }

    public void setDirectPay(boolean directPay) {
        this.directPay = directPay;
    }

    public boolean isFromPay() {
        return fromPay;
    }

    public void setFromPay(boolean fromPay) {
        this.fromPay = fromPay;
    }

    public boolean isRedPacketUsable() {
        return redPacketUsable;
    }

    public void setRedPacketUsable(boolean redPacketUsable) {
        this.redPacketUsable = redPacketUsable;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
