/*
 * Maps a reply of nine strings onto BaseResponse: app, partner and prepay ids, a package value, a
 * nonce, a time stamp, a signature, and a result with its status. Each string is null when its key
 * is missing, and none has a setter. timeStamp is a string, so a numeric JSON value keeps its
 * exact text and is not converted.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

public class DetailResult extends BaseResponse {
    @SerializedName("appId")
    private String appId;
    @SerializedName("partnerId")
    private String partnerId;
    @SerializedName("prepayId")
    private String prepayId;
    @SerializedName("packageValue")
    private String packageValue;
    @SerializedName("nonceStr")
    private String nonceStr;
    @SerializedName("timeStamp")
    private String timeStamp;
    @SerializedName("sign")
    private String sign;
    @SerializedName("result")
    private String result;
    @SerializedName("resultStatus")
    private String resultStatus;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public String getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
