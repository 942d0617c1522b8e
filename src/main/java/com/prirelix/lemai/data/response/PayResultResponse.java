/*
 * Collects what a payment call returns as flat string fields read by Gson. These cover the payment
 * order number, several money amounts, the pay time, and separate statuses for Alipay, WeChat and
 * balance.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

public class PayResultResponse extends BaseResponse {
    /**
     * orderString is passed through unchanged as text, and this class neither parses nor checks
     * it.
     */
    @SerializedName("orderString")
    private String orderString;
    @SerializedName("payOrderNo")
    private String payOrderNo;
    @SerializedName("payMoney")
    private String payMoney;
    @SerializedName("payAmount")
    private String payAmount;
    @SerializedName("amount")
    private String amount;
    @SerializedName("balance")
    private String balance;
    @SerializedName("payTime")
    private String payTime;
    /**
     * Each status is a separate nullable string, so a reply may fill one and leave the others
     * null.
     */
    @SerializedName("aliPayStatus")
    private String aliPayStatus;
    @SerializedName("weChatPayStatus")
    private String weChatPayStatus;
    @SerializedName("balancePayStatus")
    private String balancePayStatus;

    public String getOrderString() {
        return orderString;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getAmount() {
        return amount;
    }

    public String getBalance() {
        return balance;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getAliPayStatus() {
        return aliPayStatus;
    }

    public String getWeChatPayStatus() {
        return weChatPayStatus;
    }

    public String getBalancePayStatus() {
        return balancePayStatus;
    }
}
