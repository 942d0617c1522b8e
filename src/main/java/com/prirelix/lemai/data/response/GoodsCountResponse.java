/*
 * Holds two counts from a reply as primitive ints, so a missing "upCount" or "downCount" key reads
 * as 0, not null.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

public class GoodsCountResponse extends BaseResponse {
    @SerializedName("upCount")
    private int upCount;
    @SerializedName("downCount")
    private int downCount;

    public int getUpCount() {
        return upCount;
    }

    public int getDownCount() {
        return downCount;
    }
}
