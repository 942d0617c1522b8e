/*
 * Returns an hbType int, exposed as redPacketType, and a payOrderSrl string; hbType reads as 0
 * when its key is absent.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

public class RedPacketPayResponse extends BaseResponse {
    @SerializedName("hbType")
    private int redPacketType;
    @SerializedName("payOrderSrl")
    private String payOrderSerial;

    public int getRedPacketType() {
        return redPacketType;
    }

    public String getPayOrderSerial() {
        return payOrderSerial;
    }
}
