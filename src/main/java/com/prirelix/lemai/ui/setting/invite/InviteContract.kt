/*
 * Defines the contract between the screen and its presenter. The presenter reads the view's input,
 * userId, ticketType and hostActivity, and reports back through showUserInfo, hideInfoPanel and
 * the loading calls.
 */
package com.prirelix.lemai.ui.setting.invite

import android.app.Activity
import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView
import com.prirelix.lemai.data.response.FavorResponse

interface InviteContract {
    interface InvitePresenter : BasePresenter{
        fun queryUserInfo()
        fun bindInvite()
    }

    interface InviteView : BaseView<InvitePresenter> {
        fun showUserInfo(favorUserData: FavorResponse.FavorUserData)
        val inputText: String
        fun hideInfoPanel()
        val userId: String

        fun showLoading()
        fun hideLoading()
        val hostActivity: Activity
        val ticketType: Int
    }
}
