/*
 * Defines the apply-refund MVP contract: the presenter exposes only submit(), and the view
 * supplies every form value plus loading and navigation hooks.
 */
package com.prirelix.lemai.ui.orderabout.aftersale.online.applyrefund

import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView

/**
 * 申请退款
 */

interface ApplyRefundContract {
    interface ApplyRefundPresenter : BasePresenter {
        fun submit()
    }

    interface ApplyRefundView : BaseView<ApplyRefundPresenter> {
        /**
         * Values are read on demand when submit() runs.
         */
        fun getSelectedImages(): List<String>
        fun getBankCardId():String
        fun getReason():String
        fun getStatus():String
        fun getDescription():String
        fun getOrderId():String
        fun showLoading()
        fun hideLoading()
        //1:仅退款 2:退货退款
        fun getTicketType():Int
        fun goToRefundDetail()
    }
}
