/*
 * Maps a user list in which each UserItem carries a user id, mobile number, name, image and a
 * record time.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

/**
 * Describe：用户列表响应
 */
public class UserListResponse extends BaseResponse {


    @SerializedName("list")
    private List<UserItem> list;

    public List<UserItem> getList() {
        return list;
    }

    public static class UserItem {

        @SerializedName("Mobile")
        private String mobile;
        /**
         * Record time is a primitive long, so a missing "RecTime" reads as 0, and any date
         * conversion happens in the caller.
         */
        @SerializedName("RecTime")
        private long recTime;
        /**
         * UserId is a string even though RecTime is numeric, so ids are compared as text.
         */
        @SerializedName("UserId")
        private String userId;
        @SerializedName("UserImage")
        private String userImage;
        @SerializedName("UserName")
        private String userName;

        public String getMobile() {
            return mobile;
        }

        public long getRecTime() {
            return recTime;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserImage() {
            return userImage;
        }

        public String getUserName() {
            return userName;
        }
    }
}
