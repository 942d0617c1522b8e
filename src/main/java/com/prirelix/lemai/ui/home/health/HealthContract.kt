/*
 * Defines the presenter and view pair for the health screen. The presenter loads product pages and
 * pushes adapters, paging state and load results to the view.
 */
package com.prirelix.lemai.ui.home.health

import android.app.Activity
import com.alibaba.android.vlayout.DelegateAdapter
import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView
import com.prirelix.lemai.interfaces.OnSwitchListener
import com.prirelix.lemai.interfaces.Refreshable
import com.prirelix.lemai.interfaces.Selectable

interface HealthContract {

    interface Presenter : BasePresenter {
        /**
         * True restarts from the first page and rebuilds the adapters. False appends the next
         * page.
         */
        fun loadData(isRefresh: Boolean)
    }

    interface View : BaseView<Presenter>,OnSwitchListener,Selectable,Refreshable{
        fun setAdapters(adapters: List<DelegateAdapter.Adapter<*>>)

        /**
         * The presenter needs an Activity to construct its list adapters.
         */
        fun obtainActivity(): Activity
    }
}
