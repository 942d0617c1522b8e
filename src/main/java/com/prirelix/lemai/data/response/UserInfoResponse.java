/*
 * Pairs a qrUrl string with an "info" object that Gson parses into FavorUser, which holds UserName
 * and FavorKey.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

public class UserInfoResponse extends BaseResponse {
    @SerializedName("info")
    private FavorUser info;
    @SerializedName("qrUrl")
    private String qrUrl;

    public FavorUser getInfo() {
        return info;
    }

    public String getQrUrl() {
        return qrUrl;
    }

    /**
     * getInfo returns null when "info" is absent, even if qrUrl is present, so check it before
     * reading these fields.
     */
    public static class FavorUser {
        @SerializedName("UserName")
        private String userName;
        @SerializedName("FavorKey")
        private String favorKey;

        public String getFavorKey() {
            return favorKey;
        }

        public String getUserName() {
            return userName;
        }
    }
}
