package com.prirelix.lemai.ui.personalshop

import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView

interface PersonalShopManagerContract {
    interface PersonalShopView : BaseView<Presenter>

    /**
     * The hub loads nothing; its entries only open the shop's screens.
     */
    interface Presenter : BasePresenter
}
