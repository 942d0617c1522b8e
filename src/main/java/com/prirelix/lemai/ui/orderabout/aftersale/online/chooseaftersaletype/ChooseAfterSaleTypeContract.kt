/*
 * Declares empty presenter and view contracts for the after-sale type screen, built on
 * BasePresenter and BaseView.
 */
package com.prirelix.lemai.ui.orderabout.aftersale.online.chooseaftersaletype

import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView

interface ChooseAfterSaleTypeContract {
    interface Presenter : BasePresenter

    interface View : BaseView<ChooseAfterSaleTypeContract.Presenter>
}
