/*
 * Defines how a notice page and its list presenter talk: the presenter loads data in pages and
 * hands adapters to the view, while the view also takes refresh, selection and load-more
 * callbacks.
 */
package com.prirelix.lemai.ui.home.notice.page

import android.app.Activity
import com.alibaba.android.vlayout.DelegateAdapter
import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView
import com.prirelix.lemai.interfaces.OnSwitchListener
import com.prirelix.lemai.interfaces.Refreshable
import com.prirelix.lemai.interfaces.Selectable

interface NoticePageContract {
    interface NoticePageView : BaseView<NoticePagePresenter>, OnSwitchListener, Selectable, Refreshable {
        fun showAdapters(adapters: List<DelegateAdapter.Adapter<*>>)
        fun getHostActivity(): Activity
    }

    interface NoticePagePresenter : BasePresenter {
        /**
         * true restarts from the first page; false asks for the next one.
         */
        fun loadData(refresh: Boolean)
    }
}
