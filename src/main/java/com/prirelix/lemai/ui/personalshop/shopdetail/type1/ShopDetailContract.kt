/*
 * Declares the view and presenter pair for a shop detail screen. The presenter fetches categories
 * and paged goods and pushes them to the view. The view supplies the shop id and the special-shop
 * flag for each request.
 */
package com.prirelix.lemai.ui.personalshop.shopdetail.type1

import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView
import com.prirelix.lemai.data.response.GoodsListResponse.GoodsItem
import com.prirelix.lemai.data.response.ShopDetailResponse
import com.prirelix.lemai.interfaces.Selectable
import com.prirelix.lemai.view.PersonalShopGoodsTypeTitleView.TYPE

interface ShopDetailContract{
    interface ShopDetailView : BaseView<ShopDetailPresenter>, Selectable {

        fun refresh()

        fun showCategories(resultObject: ShopDetailResponse)

        fun setLoading(loading: Boolean)

        fun getShopId(): String?

        fun isSpecialShop(): Boolean?

        fun showGoods(isRefresh: Boolean, isSpecial: Boolean, goodsLists: List<GoodsItem>)

        fun hideProgress()
    }

    interface ShopDetailPresenter : BasePresenter {
        fun loadByType(type: TYPE)
        /**
         * shopKindId is sent as the category id, and isRefresh restarts paging from page 0.
         */
        fun loadGoods(isRefresh: Boolean, shopKindId: String)
        fun select(position: Int)
    }
}
