/*
 * Wraps the JSON array under the key list as FanEntry objects. getList returns null when that key
 * is missing.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.data.entry.FanEntry;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class FansListResponse extends BaseResponse {
    @SerializedName("list")
    private List<FanEntry> list;

    public List<FanEntry> getList() {
        return list;
    }
}
