/*
 * Declares the two sides of the choose-goods screen: a view that shows category lists and
 * selectable loading states, and a presenter that switches the goods type whose categories it
 * requests.
 */
package com.prirelix.lemai.ui.personalshop.choosegoods.autonomously

import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView
import com.prirelix.lemai.data.response.QuotaResult
import com.prirelix.lemai.interfaces.Selectable
import com.prirelix.lemai.view.PersonalShopGoodsTypeTitleView.TYPE

interface ChooseGoodsContract {
    interface ChooseGoodsView : BaseView<ChooseGoodsPresenter>, Selectable {
        fun showShopKinds(lists: MutableList<QuotaResult.ShopKind>)
    }

    interface ChooseGoodsPresenter : BasePresenter {
        fun switchType(type: TYPE?)
    }
}
