/*
 * Gson model of a balance reply: a nullable record list and two balance strings that default to
 * "0.00" when their keys are absent.
 */
package com.prirelix.lemai.data.response

import com.google.gson.annotations.SerializedName
import com.prirelix.lemai.network.BaseResponse

class HbBalanceResponse : BaseResponse() {

    @SerializedName("list")
    val records: List<HbRecord>? = null

    @SerializedName("GlobalHB")
    val globalHb: String = "0.00"

    @SerializedName("NMaiHB")
    val nMaiHb: String = "0.00"

    class HbRecord {
        /**
         * Read as a Long, unlike the string times in the amount and profit replies.
         */
        @SerializedName("RecTime")
        val recTime: Long = 0

        @SerializedName("Reason")
        val reason: String? = null

        @SerializedName("PayMoney")
        val payMoney: String? = null
    }
}
