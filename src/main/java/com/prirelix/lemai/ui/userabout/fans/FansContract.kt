/*
 * Defines how the fans list view and its presenter talk. The presenter loads pages, starting fresh
 * when reset is true. The view shows the resulting vlayout adapters and receives refresh, state
 * and more-data signals.
 */
package com.prirelix.lemai.ui.userabout.fans

import com.alibaba.android.vlayout.DelegateAdapter
import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView
import com.prirelix.lemai.interfaces.OnSwitchListener
import com.prirelix.lemai.interfaces.Refreshable
import com.prirelix.lemai.interfaces.Selectable

interface FansContract {
    interface View : BaseView<Presenter>, OnSwitchListener, Selectable, Refreshable {
        fun showAdapters(adapters: List<DelegateAdapter.Adapter<*>>)
    }

    interface Presenter : BasePresenter {
        fun requestPage(reset: Boolean)
    }
}
