/*
 * Exposes the single "code" string from the response, which is null when the key is absent.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

public class CodeResponse extends BaseResponse {
    @SerializedName("code")
    private String code;

    public String getCode() {
        return code;
    }
}
