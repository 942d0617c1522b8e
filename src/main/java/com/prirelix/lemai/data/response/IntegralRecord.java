/*
 * Maps a reply whose "list" key holds record items; each item adds nothing to
 * PagedResult.RedPacketDetailEntry, so it parses with that class's inherited fields.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class IntegralRecord extends BaseResponse {
    @SerializedName("list")
    private List<IntegralRecordItem> list;

    public List<IntegralRecordItem> getList() {
        return list;
    }

    /**
     * The same record as a red-packet detail entry.
     */
    public static class IntegralRecordItem extends PagedResult.RedPacketDetailEntry {
    }
}
