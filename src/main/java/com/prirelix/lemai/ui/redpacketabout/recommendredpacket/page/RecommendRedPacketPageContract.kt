/*
 * Declares the view and presenter sides of one red-packet page. The presenter is asked to reload
 * or to load more. It answers through the view with a page state, a money string and the list
 * adapters to show.
 */
package com.prirelix.lemai.ui.redpacketabout.recommendredpacket.page

import com.alibaba.android.vlayout.DelegateAdapter
import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView
import com.prirelix.lemai.interfaces.OnSwitchListener
import com.prirelix.lemai.interfaces.Refreshable

interface RecommendRedPacketPageContract {
    interface RecommendRedPacketPageView : BaseView<RecommendRedPacketPagePresenter>, OnSwitchListener, Refreshable {
        fun showPageState(state: Int)
        fun showMoney(money: String?)
        fun showAdapters(rightAdapters: List<DelegateAdapter.Adapter<*>>)
    }

    interface RecommendRedPacketPagePresenter : BasePresenter {
        fun updateRefreshState(pullRefresh: Boolean)
    }
}
