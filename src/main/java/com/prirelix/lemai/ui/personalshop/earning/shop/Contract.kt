/*
 * Declares the view and presenter pair for the personal shop earnings screen. The presenter loads
 * pages on request, and the view shows the summary figures and the page adapters, and ends refresh
 * and load-more through the inherited switch, select and refresh callbacks.
 */
package com.prirelix.lemai.ui.personalshop.earning.shop

import android.app.Activity
import com.alibaba.android.vlayout.DelegateAdapter
import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView
import com.prirelix.lemai.data.response.EarningResponse
import com.prirelix.lemai.interfaces.OnSwitchListener
import com.prirelix.lemai.interfaces.Refreshable
import com.prirelix.lemai.interfaces.Selectable

/**
 * 个人店铺收益
 */
interface Contract{
    interface View : BaseView<Presenter>,
            OnSwitchListener,
            Selectable,
            Refreshable {
        fun getHostActivity():Activity
        fun showEarning(response: EarningResponse)
        fun showAdapters(adapters: List<DelegateAdapter.Adapter<*>>)
        fun showList(visible: Boolean)

    }
    interface Presenter : BasePresenter {
        /**
         * When refresh is true, loading starts again from page 0 and drops pages already loaded;
         * when it is false, the next page is requested.
         */
        fun loadData(refresh: Boolean)
    }

}
