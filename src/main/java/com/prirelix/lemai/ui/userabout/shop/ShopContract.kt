/*
 * Pairs the shop view and presenter: the view gets the fetched ShopAuthResponse through showInfo
 * and, as a Selectable, its loading states.
 */
package com.prirelix.lemai.ui.userabout.shop

import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView
import com.prirelix.lemai.data.response.ShopAuthResponse
import com.prirelix.lemai.interfaces.Selectable

interface ShopContract {

    interface View : BaseView<Presenter>, Selectable {

        fun showInfo(response: ShopAuthResponse)


    }

    interface Presenter : BasePresenter
}
