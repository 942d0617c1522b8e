package com.prirelix.lemai.ui.personalshop.sales

import com.alibaba.android.vlayout.DelegateAdapter
import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView
import com.prirelix.lemai.interfaces.OnSwitchListener
import com.prirelix.lemai.interfaces.Refreshable
import com.prirelix.lemai.interfaces.Selectable

interface SalesContract {
    /**
     * The presenter also uses the switch, select and refresh callbacks to report paging and load
     * state.
     */
    interface View : BaseView<Presenter>, OnSwitchListener, Selectable, Refreshable{
        fun showAdapters(adapters: List<DelegateAdapter.Adapter<*>>)
    }

    interface Presenter : BasePresenter {
        /**
         * true drops the loaded adapters and restarts from page 0; false fetches the next page.
         */
        fun loadData(refresh: Boolean)
    }
}
