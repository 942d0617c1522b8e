package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

public class GoodsCountResponse extends BaseResponse {
    @SerializedName("upCount")
    private String upCount;
    @SerializedName("downCount")
    private String downCount;

    public String getUpCount() {
        return upCount;
    }

    public String getDownCount() {
        return downCount;
    }
}
