/*
 * Declares the presenter/view pair for the withdrawal screen. The presenter validates and submits
 * withdrawals; the view supplies the ticket type, shows fetched info, toggles the button and
 * loading, and exposes its Activity for dialogs.
 */
package com.prirelix.lemai.ui.personalshop.account

import android.app.Activity
import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView
import com.prirelix.lemai.data.response.PreFreezeResponse
import com.prirelix.lemai.interfaces.Selectable

interface AccountContract {
    interface AccountPresenter : BasePresenter {
        /**
         * money is the available balance, compared with inputMoney after both are parsed as
         * doubles; rate is a percentage.
         */
        fun withdraw(
            ticketType: Int,
            inputMoney: String,
            money: String,
            divisor: Double,
            rate: Double
        )
    }

    interface AccountView : BaseView<AccountPresenter>, Selectable {
        //设置是否可提现
        fun setWithdrawEnabled(enabled: Boolean)

        fun getTicketType(): Int

        /**
         * Returns the host Activity, used as dialog context and to close the screen.
         */
        fun refresh(): Activity

        fun showInfo(response: PreFreezeResponse?)

        fun showLoading()

        fun hideLoading()
    }
}
