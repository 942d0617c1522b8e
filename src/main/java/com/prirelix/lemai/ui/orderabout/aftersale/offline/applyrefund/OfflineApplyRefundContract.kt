/*
 * Pairs the refund-application view with its presenter type, so each side is coded against the
 * other's interface.
 */
package com.prirelix.lemai.ui.orderabout.aftersale.offline.applyrefund

import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView

interface OfflineApplyRefundContract {

    interface OfflineApplyRefundView : BaseView<OfflineApplyRefundPresenter>

    interface OfflineApplyRefundPresenter : BasePresenter
}
