/*
 * Read-only record of one group buy, parsed by Gson: the starter's id, avatar and name,
 * joinedPeople against totalPeople, and endTime. Missing counts parse as 0, so any ratio built
 * from totalPeople needs a zero guard.
 */
package com.prirelix.lemai.data.entry;

import com.google.gson.annotations.SerializedName;

public class GroupBuyBean {
    @SerializedName("id")
    private String id;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("userName")
    private String userName;
    @SerializedName("joinedPeople")
    private int joinedPeople;
    @SerializedName("totalPeople")
    private int totalPeople;
    @SerializedName("endTime")
    private long endTime;

    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserName() {
        return userName;
    }

    public int getJoinedPeople() {
        return joinedPeople;
    }

    public int getTotalPeople() {
        return totalPeople;
    }

    public long getEndTime() {
        return endTime;
    }
}
