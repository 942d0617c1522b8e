/*
 * Declares both sides of the online goods detail screen: a presenter that loads detail, toggles
 * shelf state and adds goods to the cart, and a view that supplies the goods id and shelf inputs
 * and shows favor and loading state.
 */
package com.prirelix.lemai.ui.personalshop.onlinegoods

import android.app.Activity
import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView
import com.prirelix.lemai.data.entry.GoodsDetailOrderGoodsEntry
import com.prirelix.lemai.data.response.MkShopProductDetailResponse
import com.prirelix.lemai.interfaces.Selectable

interface OnlineGoodsContract {
    interface OnlineGoodsPresenter : BasePresenter {
        /**
         * OnlineGoodsDetailPresenter implements this with a collect request and passes the negated
         * flag to showFavor.
         */
        fun changeShelfStatus(putaway: Boolean)
        fun addToCart(activity: Activity, orderGoodsEntry: GoodsDetailOrderGoodsEntry)
        fun togglePutaway()
    }

    interface OnlineGoodsDetailView: BaseView<OnlineGoodsPresenter>, Selectable {
        /**
         * Takes a non-null body, unlike showDetail on the offline view.
         */
        fun showDetail(data: MkShopProductDetailResponse)
        fun showFavor(favor: Boolean)
        fun getGoodsId(): String
        fun refresh(): String?
        fun getPutawayState(): String?
        fun showLoading()
        fun hideLoading()
        fun isSelfOperated(): Boolean
    }
}
