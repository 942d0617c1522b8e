/*
 * Pairs the shop detail page's presenter with its view: the presenter loads paged data and reacts
 * to selection indexes, and the view shows page states and the list adapters.
 */
package com.prirelix.lemai.ui.personalshop.shopdetail.type0.page

import android.app.Activity
import com.alibaba.android.vlayout.DelegateAdapter
import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView

interface PersonalShopDetailContract {
    interface Presenter : BasePresenter {
        fun loadData(clear: Boolean)
        fun handleEvent(state: Int)
    }
    interface View : BaseView<Presenter> {
        val ticketType: Boolean?
        val shopId: String?

        val activity12: Activity

        fun showLoading()

        fun hideLoading()

        /**
         * The fragment's view maps 0 to loading, 1 to content, 2 to empty and 3 to error.
         */
        fun showPageState(state: Int)
        fun setAdapters(adapters: List<DelegateAdapter.Adapter<*>>)
    }
}
