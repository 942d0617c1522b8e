/*
 * Returns a URL from "url" together with the "isQG" flag, which is kept as a raw string rather
 * than turned into a boolean.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

/**
 * Describe：连接获取响应
 */
public class LinkResponse extends BaseResponse {
    @SerializedName("url")
    private String url;

    @SerializedName("isQG")
    private String qgFlag;

    public String getQgFlag() {
        return qgFlag;
    }

    public String getUrl() {
        return url;
    }
}
