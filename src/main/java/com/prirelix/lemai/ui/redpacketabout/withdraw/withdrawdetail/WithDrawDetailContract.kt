/*
 * Pairs the withdrawal detail view and presenter through the shared base view and presenter
 * interfaces.
 */
package com.prirelix.lemai.ui.redpacketabout.withdraw.withdrawdetail

import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView

interface WithDrawDetailContract {
    interface WithDrawDetailView : BaseView<WithDrawDetailPresenter>

    interface WithDrawDetailPresenter : BasePresenter
}
