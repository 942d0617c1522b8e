package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class ObjectListResponse extends BaseResponse {
    /**
     * Elements stay untyped: Gson turns JSON objects into maps and numbers into Double.
     */
    @SerializedName("list")
    private List<Object> items;

    public List<Object> getItems() {
        return items;
    }
}
