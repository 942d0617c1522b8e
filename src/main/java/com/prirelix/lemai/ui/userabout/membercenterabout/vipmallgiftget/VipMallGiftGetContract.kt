/*
 * Defines both sides of the screen: the presenter offers only receiveGift, while the view shows an
 * address, shows or hides the loading dialog, closes the screen and also acts as a Selectable.
 */
package com.prirelix.lemai.ui.userabout.membercenterabout.vipmallgiftget

import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView
import com.prirelix.lemai.data.entry.AddressEntry
import com.prirelix.lemai.interfaces.Selectable

interface VipMallGiftGetContract {
    interface Presenter : BasePresenter {
        fun receiveGift(productId: String?, addressId: String?)
    }

    interface View : BaseView<Presenter>, Selectable {
        fun showAddress(entry: AddressEntry?)
        fun goBack()

        fun refresh()

        fun hideLoadingDialog()
    }
}
