/*
 * Gson model of a payment record list: each entry holds an amount string defaulting to "0.00", a
 * Long timestamp and an Int state.
 */
package com.prirelix.lemai.data.response

import com.google.gson.annotations.SerializedName
import com.prirelix.lemai.network.BaseResponse

class PayRecordResponse : BaseResponse() {

    @SerializedName("list")
    val records: List<PayRecord>? = null

    class PayRecord {

        @SerializedName("PayMoney")
        val payMoney: String = "0.00"

        @SerializedName("RecTime")
        val recTime: Long = 0

        @SerializedName("State")
        val state: Int = 0
    }
}
