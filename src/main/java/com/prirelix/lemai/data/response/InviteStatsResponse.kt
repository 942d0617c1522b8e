/*
 * Gson model of invitation statistics: counts of offered, remaining and sent invitations, plus a
 * nullable list of the invited users.
 */
package com.prirelix.lemai.data.response

import com.google.gson.annotations.SerializedName
import com.prirelix.lemai.network.BaseResponse

class InviteStatsResponse : BaseResponse() {

    @SerializedName("SentList")
    val sentList: List<InvitedUser>? = null

    /**
     * Defaults to 0 when the key is absent, but it is declared nullable, so callers must still
     * handle null.
     */
    @SerializedName("Offer")
    val offer: Int? = 0

    @SerializedName("Remain")
    val remain: Int? = 0

    @SerializedName("Sent")
    val sent: Int? = 0

    class InvitedUser {

        @SerializedName("RecTime")
        val recTime: Long = 0

        @SerializedName("UserId")
        private val userId: String = ""

        @SerializedName("UserImage")
        val userImage: String = ""

        @SerializedName("UserName")
        val userName: String = ""
    }
}
