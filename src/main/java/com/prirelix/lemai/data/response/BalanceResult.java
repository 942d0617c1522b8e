package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

public class BalanceResult extends BaseResponse {
    @SerializedName("name")
    private String name;
    @SerializedName("amount")
    private String amount;
    @SerializedName("balance")
    private String balance;
    @SerializedName("otherBalance")
    private String otherBalance;
    @SerializedName("payTime")
    private String payTime;
    @SerializedName("aliPayStatus")
    private String aliPayStatus;
    @SerializedName("weChatPayStatus")
    private String weChatPayStatus;
    @SerializedName("balancePayStatus")
    private String balancePayStatus;

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public String getBalance() {
        return balance;
    }

    public String getOtherBalance() {
        return otherBalance;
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
