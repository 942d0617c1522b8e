/*
 * Maps a reply holding one favorUserData block with a user id, a user name, a name, an avatar and
 * a tip, all strings with getters only. When the block is absent, getFavorUserData returns null,
 * so callers must check it before reading any field.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

public class FavorResponse extends BaseResponse {
    @SerializedName("favorUserData")
    private FavorUserData favorUserData;

    public FavorUserData getFavorUserData() {
        return favorUserData;
    }

    public static class FavorUserData {
        @SerializedName("userId")
        private String userId;
        @SerializedName("userName")
        private String userName;
        @SerializedName("name")
        private String name;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("tip")
        private String tip;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getTip() {
            return tip;
        }
    }
}
