/*
 * Declares both sides of the withdrawal record screen. The view takes the page adapters plus the
 * refresh, load-more and state callbacks, and the presenter loads pages either as a refresh or as
 * the next page.
 */
package com.prirelix.lemai.ui.redpacketabout.withdraw.withdrawRecord

import android.app.Activity
import com.alibaba.android.vlayout.DelegateAdapter
import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView
import com.prirelix.lemai.interfaces.OnSwitchListener
import com.prirelix.lemai.interfaces.Refreshable
import com.prirelix.lemai.interfaces.Selectable

interface WithDrawRecordContract {
    interface View : BaseView<Presenter>, OnSwitchListener, Selectable, Refreshable {

        fun setAdapters(adapters: List<DelegateAdapter.Adapter<*>>)

        fun getHostActivity(): Activity
    }

    interface Presenter : BasePresenter {
        fun loadData(isRefresh: Boolean)
    }
}
