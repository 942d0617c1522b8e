/*
 * Empty contracts for the personal shop order screen, so only BaseView and BasePresenter members
 * apply.
 */
package com.prirelix.lemai.ui.orderabout.personalshoporder

import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView

interface PersonalShopOrderContract {
    interface PersonalShopOrderView : BaseView<PersonalShopOrderPresenter> {
    }

    interface PersonalShopOrderPresenter : BasePresenter {
    }
}
