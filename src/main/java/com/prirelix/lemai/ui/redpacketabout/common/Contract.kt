/*
 * Pairs the view and the presenter of the red-packet screen. The presenter adds paged refresh to
 * BasePresenter, and the view adds balance and adapter display to the base switch, select and
 * refresh callbacks.
 */
package com.prirelix.lemai.ui.redpacketabout.common

import com.alibaba.android.vlayout.DelegateAdapter
import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView
import com.prirelix.lemai.interfaces.OnSwitchListener
import com.prirelix.lemai.interfaces.Refreshable
import com.prirelix.lemai.interfaces.Selectable

interface Contract {
    interface Presenter : BasePresenter {
        fun refresh(isRefresh: Boolean)
    }

    interface View : BaseView<Presenter>, OnSwitchListener, Selectable, Refreshable {
        fun showMoney(hb: String?)
        fun showAdapters(adapters: MutableList<out DelegateAdapter.Adapter<*>>)
    }
}
