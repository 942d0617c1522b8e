/*
 * Returns three strings: payOrderSrl as payOrderSerial, plus PayOrderNo and PayMoney; the serial
 * and the number come from distinct keys, and both are kept.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

public class PayOrderResponse extends BaseResponse {
    @SerializedName("payOrderSrl")
    private String payOrderSerial;
    @SerializedName("PayOrderNo")
    private String payOrderNo;
    @SerializedName("PayMoney")
    private String payMoney;

    public String getPayMoney() {
        return payMoney;
    }

    public String getPayOrderSerial() {
        return payOrderSerial;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }
}
