/*
 * Defines the view and presenter pair for the account-detail list. The presenter pushes page
 * adapters and load-more state to the view, and the view reports its ticket type.
 */
package com.prirelix.lemai.ui.personalshop.account.detail

import com.alibaba.android.vlayout.DelegateAdapter
import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView
import com.prirelix.lemai.interfaces.OnSwitchListener
import com.prirelix.lemai.interfaces.Refreshable
import com.prirelix.lemai.interfaces.Selectable

interface AccountDetailContract {

    interface View : BaseView<Presenter> ,OnSwitchListener, Selectable ,Refreshable {
        fun showAdapters(adapters: List<DelegateAdapter.Adapter<*>>)
        fun getTicketType(): Int

    }

    interface Presenter : BasePresenter {
        fun loadData(refreshUpOrDown:Boolean)
    }
}
