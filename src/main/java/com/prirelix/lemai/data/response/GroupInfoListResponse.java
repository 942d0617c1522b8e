/*
 * Pairs a groupInfoList array of GroupBuyBean entries with a newDate long from the same response;
 * newDate reads as 0 and the list as null when their keys are absent.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.data.entry.GroupBuyBean;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class GroupInfoListResponse extends BaseResponse {
    @SerializedName("groupInfoList")
    private List<GroupBuyBean> groupInfos;
    @SerializedName("newDate")
    private long newDate;

    public long getNewDate() {
        return newDate;
    }

    public List<GroupBuyBean> getGroupInfos() {
        return groupInfos;
    }
}
