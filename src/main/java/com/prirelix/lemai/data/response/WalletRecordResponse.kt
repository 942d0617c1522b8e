/*
 * Gson model of wallet history: a balance string defaulting to "0" and a nullable list of entries,
 * each with a Long time, an amount and a reason.
 */
package com.prirelix.lemai.data.response

import com.google.gson.annotations.SerializedName
import com.prirelix.lemai.network.BaseResponse

class WalletRecordResponse : BaseResponse() {

    @SerializedName("list")
    val records: List<WalletRecord>? = null

    @SerializedName("Money")
    val money: String = "0"

    class WalletRecord {

        @SerializedName("RecTime")
        val recTime: Long = 0

        @SerializedName("PayMoney")
        val payMoney: String = "0"

        @SerializedName("Reason")
        val reason: String = ""
    }
}
