/*
 * Exposes the single orderString value as text, which is null when absent.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

public class OrderStringResponse extends BaseResponse {
    @SerializedName("orderString")
    private String orderString;

    public String getOrderString() {
        return orderString;
    }
}
