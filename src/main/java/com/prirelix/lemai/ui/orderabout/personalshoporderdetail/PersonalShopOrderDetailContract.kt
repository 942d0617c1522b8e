/*
 * Defines the link between the personal-shop order detail screen and the presenter that fetches
 * the order it names.
 */
package com.prirelix.lemai.ui.orderabout.personalshoporderdetail

import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView
import com.prirelix.lemai.data.response.FlagResult
import com.prirelix.lemai.interfaces.Selectable

/**
 * Contract pairing the personal-shop order detail view with its presenter.
 */
interface PersonalShopOrderDetailContract {

    interface View : BaseView<Presenter>, Selectable {

        /**
         * Receives the response only when it is non-null; a null response never reaches it.
         */
        fun setData(response: FlagResult)

        val orderId: String?
    }

    interface Presenter : BasePresenter
}
