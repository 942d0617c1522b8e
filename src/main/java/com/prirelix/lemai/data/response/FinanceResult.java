/*
 * Holds two money amounts parsed by Gson from a server reply; both stay as text, and a missing key
 * leaves its getter returning null.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

public class FinanceResult extends BaseResponse {
    @SerializedName("payMoney")
    private String payMoney;
    @SerializedName("usedMoney")
    private String usedMoney;

    public String getPayMoney() {
        return payMoney;
    }

    public String getUsedMoney() {
        return usedMoney;
    }
}
