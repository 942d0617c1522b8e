/*
 * Declares the refund detail contract. The view supplies the order number, ticket type and host
 * activity, and receives select states, detail data, loading and refresh calls. The presenter adds
 * a cancel-refund dialog to BasePresenter.
 */
package com.prirelix.lemai.ui.orderabout.aftersale.online.refunddetail

import android.app.Activity
import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView
import com.prirelix.lemai.data.response.ApplicationOfReFundDetailResponse
import com.prirelix.lemai.interfaces.Selectable

interface RefundDetailContract {
    interface RefundDetailView: BaseView<RefundDetailPresenter>, Selectable{
        fun hideLoading()
        fun getOrderNum(): String
        fun showDetail(data: ApplicationOfReFundDetailResponse)
        fun getTicketType(): String
        fun getHostActivity():Activity
        fun refresh()
    }

    interface RefundDetailPresenter: BasePresenter{
        fun showCancelDialog()
    }
}
