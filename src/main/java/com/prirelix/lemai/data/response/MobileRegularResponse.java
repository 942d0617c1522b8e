/*
 * Delivers a mobile-number regular expression as a plain string; compiling and applying it is left
 * to the caller.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

/**
 * Describe：获取手机号正则表达式请求响应
 */
public class MobileRegularResponse extends BaseResponse {

    @SerializedName("mobileRegular")
    private String mobileRegular;

    public String getMobileRegular() {
        return mobileRegular;
    }
}
