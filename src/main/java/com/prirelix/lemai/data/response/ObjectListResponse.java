package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class ObjectListResponse extends BaseResponse {
    /**
     * The red-packet history records (RecTime, Reason, PayMoney), as the red-packet lists read them.
     */
    @SerializedName("list")
    private List<HbBalanceResponse.HbRecord> items;

    public List<HbBalanceResponse.HbRecord> getItems() {
        return items;
    }
}
