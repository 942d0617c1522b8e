/*
 * Status and message shared by the reply models that extend this class; ApiTransformer parses
 * status as an integer, where 1 means success.
 */
package com.prirelix.lemai.network;

import com.google.gson.annotations.SerializedName;

/**
 * 基类Result
 */
public class BaseResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
