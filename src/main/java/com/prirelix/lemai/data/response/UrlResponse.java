/*
 * Exposes the single "url" string, and no check is made on its format.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

public class UrlResponse extends BaseResponse {
    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
