/*
 * Defines the contract between the diamond earnings screen and its presenter: the presenter loads
 * pages on request, and the view receives adapters, a total amount, content visibility and its
 * host activity for building rows.
 */
package com.prirelix.lemai.ui.personalshop.earning.diamond

import android.app.Activity
import com.alibaba.android.vlayout.DelegateAdapter
import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView
import com.prirelix.lemai.interfaces.OnSwitchListener
import com.prirelix.lemai.interfaces.Refreshable
import com.prirelix.lemai.interfaces.Selectable

interface EarningContract {
    interface Presenter : BasePresenter {
        fun load(refresh: Boolean)
    }

    interface View : BaseView<Presenter>, OnSwitchListener, Selectable, Refreshable {
        fun showAdapters(adapters: List<DelegateAdapter.Adapter<*>>)

        fun showTotalMoney(money: String?)

        fun showContent(flag: Boolean)

        fun getHostActivity(): Activity
    }
}
