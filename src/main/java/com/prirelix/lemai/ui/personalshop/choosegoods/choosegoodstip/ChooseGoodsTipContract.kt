/*
 * Binds the tip screen's view and presenter to the base MVP interfaces, adding no methods.
 */
package com.prirelix.lemai.ui.personalshop.choosegoods.choosegoodstip

import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView

interface ChooseGoodsTipContract {
    interface View : BaseView<Presenter>

    interface Presenter : BasePresenter
}
