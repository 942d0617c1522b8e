/*
 * Carries a pre-freeze reply, which Gson reads by key: a money value, a divisor and two tip texts
 * as strings, plus an int withdrawStatus.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

public class PreFreezeResponse extends BaseResponse {
    @SerializedName("preMoney")
    private String preMoney;
    @SerializedName("divisor")
    private String divisor;
    @SerializedName("tip")
    private String tip;
    @SerializedName("tipDetail")
    private String tipDetail;
    /**
     * Primitive int, so a missing "withdrawStatus" reads as 0.
     */
    @SerializedName("withdrawStatus")
    private int withdrawStatus;

    public String getPreMoney() {
        return preMoney;
    }

    public String getDivisor() {
        return divisor;
    }

    public String getTip() {
        return tip;
    }

    public String getTipDetail() {
        return tipDetail;
    }

    public int getWithdrawStatus() {
        return withdrawStatus;
    }
}
