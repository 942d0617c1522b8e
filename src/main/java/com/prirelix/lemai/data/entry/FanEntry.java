package com.prirelix.lemai.data.entry;

import com.google.gson.annotations.SerializedName;

public class FanEntry {
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("phone")
    private String phone;
    @SerializedName("level")
    private String level;
    @SerializedName("time")
    private String time;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getLevel() {
        return level;
    }

    public String getTime() {
        return time;
    }
}
