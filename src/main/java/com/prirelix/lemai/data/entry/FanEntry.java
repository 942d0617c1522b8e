/*
 * Read-only record of one fan, filled by Gson from the avatar, nickname, phone, level and time
 * keys. Keys missing from the JSON leave the strings null and level and time at zero, and callers
 * must allow for that.
 */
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
    private int level;
    @SerializedName("time")
    private long time;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public int getLevel() {
        return level;
    }

    public long getTime() {
        return time;
    }
}
