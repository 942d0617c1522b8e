/*
 * Gson model of a reply holding one shop id, empty when absent.
 */
package com.prirelix.lemai.data.response

import com.google.gson.annotations.SerializedName
import com.prirelix.lemai.network.BaseResponse

class ShopIdResponse : BaseResponse() {

    @SerializedName("MkShopId")
    val shopId: String = ""
}
