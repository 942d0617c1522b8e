/*
 * Holds two sums as text: the key sumXianJing fills cashSum and sumXiaoFei fills consumeSum, so
 * the field names differ from the JSON keys.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

public class ConsumeSummaryResponse extends BaseResponse {
    @SerializedName("sumXianJing")
    private String cashSum;
    @SerializedName("sumXiaoFei")
    private String consumeSum;

    public String getCashSum() {
        return cashSum;
    }

    public String getConsumeSum() {
        return consumeSum;
    }
}
