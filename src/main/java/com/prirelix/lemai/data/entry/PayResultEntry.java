/*
 * Serializable holder that callers fill through setters, and that Gson can also read. The alias
 * setters write straight through to shared fields, so for each shared field the last setter called
 * decides what every alias of that field returns.
 */
package com.prirelix.lemai.data.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What the pay result screen shows. The pay dialogs tell an online (mall) result from an offline
 * one (coupon codes) under several names, which all set the one flag; the order's pay serial
 * likewise.
 */
public class PayResultEntry implements Serializable {
    /**
     * Backs isOnline, isDirectPay, isRedPacketUsable and isSuccess alike: calling
     * setSuccess(false) after setOnline(true) makes all four read false. Gson stores it only under
     * the "online" key.
     */
    @SerializedName("online")
    private boolean online;
    /**
     * An int that stays 0 unless a setter or the JSON gives it a value.
     */
    @SerializedName("type")
    private int type;
    /**
     * Also read and written through getPayOrderNo and setPayOrderNo; the JSON uses only the
     * "payOrderSrl" key.
     */
    @SerializedName("payOrderSrl")
    private String payOrderSrl;
    /**
     * payAmount, payMoney and amount are three separate strings with no link between them;
     * whichever ones the setting side did not fill stay null.
     */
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
    /**
     * Independent of online; false when neither set nor present in the JSON.
     */
    @SerializedName("fromPay")
    private boolean fromPay;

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
        return payOrderSrl;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderSrl = payOrderNo;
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
        return online;
    }

    public void setDirectPay(boolean directPay) {
        this.online = directPay;
    }

    public boolean isFromPay() {
        return fromPay;
    }

    public void setFromPay(boolean fromPay) {
        this.fromPay = fromPay;
    }

    public boolean isRedPacketUsable() {
        return online;
    }

    public void setRedPacketUsable(boolean redPacketUsable) {
        this.online = redPacketUsable;
    }

    public boolean isSuccess() {
        return online;
    }

    public void setSuccess(boolean success) {
        this.online = success;
    }
}
