/*
 * Defines the shop detail contract. The view renders a ShopDetailResponse, ends refreshing, sets a
 * selection state and supplies the search keyword. The presenter loads goods for a
 * PersonalShopGoodsTypeTitleView.TYPE.
 */
package com.prirelix.lemai.ui.personalshop.shopdetail.type0

import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView
import com.prirelix.lemai.data.response.ShopDetailResponse
import com.prirelix.lemai.interfaces.Selectable
import com.prirelix.lemai.view.PersonalShopGoodsTypeTitleView

interface ShopDetailContract {
    interface View : BaseView<Presenter>, Selectable{
        fun showGoods(response: ShopDetailResponse)
        fun refresh()
        fun getKeyword()
        : String
    }

    interface Presenter : BasePresenter {
        fun loadGoods(type: PersonalShopGoodsTypeTitleView.TYPE)
    }
}
