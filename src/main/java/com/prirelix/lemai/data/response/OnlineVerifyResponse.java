/*
 * Carries the result of an online verification as three strings, certName, certNum and imageUrl.
 * Gson reads each from the key of the same name, and each is null when its key is absent.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

public class OnlineVerifyResponse extends BaseResponse {
    @SerializedName("certName")
    private String certName;
    @SerializedName("certNum")
    private String certNum;
    @SerializedName("imageUrl")
    private String imageUrl;

    public String getCertName() {
        return certName;
    }

    public String getCertNum() {
        return certNum;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
