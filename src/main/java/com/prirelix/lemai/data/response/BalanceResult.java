/*
 * Maps a server reply onto BaseResponse plus a name, an amount, two balances and a pay time as
 * strings, and three per-method pay status codes as ints. Strings are null and status ints are 0
 * when their keys are missing, so a status of 0 cannot be told apart from an absent one. No
 * setters exist; values stay as parsed.
 */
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
    private int aliPayStatus;
    @SerializedName("weChatPayStatus")
    private int weChatPayStatus;
    @SerializedName("balancePayStatus")
    private int balancePayStatus;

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

    public int getAliPayStatus() {
        return aliPayStatus;
    }

    public int getWeChatPayStatus() {
        return weChatPayStatus;
    }

    public int getBalancePayStatus() {
        return balancePayStatus;
    }
}
