/*
 * Pairs the balance presenter with the view it drives. In the implementation, loadData(true)
 * restarts from the first page and false fetches the next page. The view also takes callbacks
 * through OnSwitchListener, Selectable and Refreshable.
 */
package com.prirelix.lemai.ui.redpacketabout.balance

import com.alibaba.android.vlayout.DelegateAdapter
import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView
import com.prirelix.lemai.interfaces.OnSwitchListener
import com.prirelix.lemai.interfaces.Refreshable
import com.prirelix.lemai.interfaces.Selectable

interface BalanceContract {
    interface BalancePresenter : BasePresenter {
        fun loadData(isLoadMore: Boolean);
    }

    interface BalanceView : BaseView<BalancePresenter>, OnSwitchListener, Selectable, Refreshable {
        fun showMoney(money: String?);
        fun showAdapters(adapters: List<DelegateAdapter.Adapter<*>>);
        fun showContent(show: Boolean);
    }
}
