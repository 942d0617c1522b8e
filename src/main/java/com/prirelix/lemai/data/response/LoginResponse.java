/*
 * Maps a login reply where the user data sits under a nested "data" object; getData returns null
 * when that key is missing, so check it before reading any field.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

public class LoginResponse extends BaseResponse {
    @SerializedName("data")
    private LoginData data;

    public LoginData getData() {
        return data;
    }

    /**
     * Every field is a string read by its key and returned as is; the keys "nickName" and
     * "payPassword" must keep their camel case to match the JSON.
     */
    public static class LoginData {
        @SerializedName("uid")
        private String uid;
        @SerializedName("account")
        private String account;
        @SerializedName("token")
        private String token;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("nickName")
        private String nickName;
        @SerializedName("payPassword")
        private String payPassword;
        @SerializedName("realName")
        private String realName;

        public String getUid() {
            return uid;
        }

        public String getAccount() {
            return account;
        }

        public String getToken() {
            return token;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPayPassword() {
            return payPassword;
        }

        public String getRealName() {
            return realName;
        }
    }
}
