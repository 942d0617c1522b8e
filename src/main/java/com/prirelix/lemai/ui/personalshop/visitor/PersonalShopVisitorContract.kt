/*
 * Declares the visitor statistics contract: the view shows an AmountRecordResponse and takes
 * Selectable state changes, while the presenter adds nothing beyond BasePresenter.
 */
package com.prirelix.lemai.ui.personalshop.visitor

import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView
import com.prirelix.lemai.data.response.AmountRecordResponse
import com.prirelix.lemai.interfaces.Selectable

interface PersonalShopVisitorContract {
    interface PersonalShopVisitorView : BaseView<PersonalShopVisitorPresenter>, Selectable {
        fun showVisitorStats(resultObject: AmountRecordResponse)
    }

    interface PersonalShopVisitorPresenter : BasePresenter
}
