/*
 * Exposes only the MkShopId string; the field is package-private, but Gson still fills it.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

public class MkShopIdResponse extends BaseResponse {
    @SerializedName("MkShopId")
    String mkShopId;

    public String getMkShopId() {
        return mkShopId;
    }
}
