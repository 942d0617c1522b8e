/*
 * Pairs the refund detail view with its presenter type, so each side depends only on the other's
 * interface.
 */
package com.prirelix.lemai.ui.orderabout.aftersale.offline.refunddetail

import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView

interface OfflineRefundDetailContract {

    interface OfflineRefundDetailView : BaseView<OfflineRefundDetailPresenter>

    interface OfflineRefundDetailPresenter : BasePresenter
}
