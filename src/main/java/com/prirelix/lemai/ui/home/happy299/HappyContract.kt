/*
 * Pairs a view and a presenter for the product list: the presenter loads pages and hands list
 * adapters to the view, which shows them, tracks loading state and ends refresh or load-more.
 */
package com.prirelix.lemai.ui.home.happy299

import android.app.Activity
import com.alibaba.android.vlayout.DelegateAdapter
import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView
import com.prirelix.lemai.interfaces.OnSwitchListener
import com.prirelix.lemai.interfaces.Refreshable
import com.prirelix.lemai.interfaces.Selectable

interface HappyContract {
    interface View : BaseView<Presenter>, OnSwitchListener, Selectable, Refreshable {
        fun getHostActivity(): Activity
        fun showAdapters(adapters: List<DelegateAdapter.Adapter<*>>)
    }

    interface Presenter : BasePresenter {
        fun loadData(refresh: Boolean)
    }
}
