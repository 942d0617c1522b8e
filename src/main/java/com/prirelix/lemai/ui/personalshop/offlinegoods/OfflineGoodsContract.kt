/*
 * Declares both sides of the offline goods detail screen: a presenter that flips shelf state, and
 * a view that supplies the goods id and shelf inputs and shows loading.
 */
package com.prirelix.lemai.ui.personalshop.offlinegoods

import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView
import com.prirelix.lemai.data.response.MkShopProductDetailResponse
import com.prirelix.lemai.interfaces.Selectable

interface OfflineGoodsContract {
    interface OfflineGoodsPresenter : BasePresenter {
        fun togglePutaway()
    }

    interface OfflineGoodsDetailView: BaseView<OfflineGoodsPresenter>, Selectable {
        fun showDetail(data: MkShopProductDetailResponse?)
        fun getGoodsId(): String
        /**
         * The presenter reads this as the shelf range, and a null result counts as 0.
         */
        fun refresh(): String?
        fun getPutawayState(): String?
        fun showLoading()
        fun hideLoading()
        fun isSelfOperated(): Boolean
    }
}
