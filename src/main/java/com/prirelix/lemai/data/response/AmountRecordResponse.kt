/*
 * Gson model of an amount record reply: a nullable list of per-record entries plus two summary
 * totals, with every amount kept as a string that callers must parse.
 */
package com.prirelix.lemai.data.response

import com.google.gson.annotations.SerializedName
import com.prirelix.lemai.network.BaseResponse

class AmountRecordResponse : BaseResponse() {

    /**
     * Stays null when the key is missing, so callers must check it before iterating.
     */
    @SerializedName("record")
    val records: List<AmountRecord>? = null

    @SerializedName("NNAmount")
    val nnAmount: String = "0"

    @SerializedName("NUAmount")
    val nuAmount: String = "0"

    class AmountRecord {

        @SerializedName("MkShopId")
        private val shopId: String = ""

        @SerializedName("NAmount")
        val nAmount: String = ""

        @SerializedName("RecTime")
        val recTime: String = ""

        @SerializedName("UAmount")
        val uAmount: String = ""

        @SerializedName("UserId")
        private val userId: String = ""

        @SerializedName("god")
        private val godLevel: String = ""
    }
}
