/*
 * Gson model of a profit list: each item pairs an order amount and a profit amount, both nullable
 * strings, with a payment time string that defaults to "0".
 */
package com.prirelix.lemai.data.response

import com.google.gson.annotations.SerializedName
import com.prirelix.lemai.network.BaseResponse

class ProfitResponse : BaseResponse() {

    @SerializedName("list")
    val records: List<ProfitItem>? = null

    class ProfitItem {

        @SerializedName("OrderMoney")
        val orderMoney: String? = null

        @SerializedName("MkProfit")
        val mkProfit: String? = null

        @SerializedName("PayTime")
        val payTime: String = "0"
    }
}
