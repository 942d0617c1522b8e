package com.prirelix.lemai.ui.orderabout.ticketspackage.page

import android.app.Activity
import com.alibaba.android.vlayout.DelegateAdapter
import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView
import com.prirelix.lemai.data.entry.CartItem
import com.prirelix.lemai.data.event.OrderDetailFields

/**
 * Contract of a paged tickets order list: the view shows the pages the presenter loads and the
 * loading state (0 loading, 1 empty, 2 failed).
 */
interface OfflineShopContract {

    interface OrderView : BaseView<Presenter> {

        fun showState(state: Int)

        /**
         * Turns the first page of a refresh into what setData shows.
         */
        fun toViewData(orders: List<CartItem>): List<CartItem>

        fun setData(orders: List<CartItem>)

        fun setAdapters(adapters: List<DelegateAdapter.Adapter<*>>)

        fun setHasMore(hasMore: Boolean)

        fun finishLoading()

        fun getHostActivity(): Activity
    }

    interface Presenter : BasePresenter {

        fun refresh()

        fun loadData(isRefresh: Boolean)

        fun handlePayEvent(event: OrderDetailFields)
    }
}
