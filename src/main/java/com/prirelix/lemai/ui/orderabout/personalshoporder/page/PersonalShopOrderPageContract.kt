/*
 * Pairs the order list page with its presenter. The presenter fetches order pages and builds one
 * list adapter per page using the host Activity. It then passes the growing list back through
 * setAdapters, and loadData(refresh) either restarts or asks for the next page.
 */
package com.prirelix.lemai.ui.orderabout.personalshoporder.page

import android.app.Activity
import com.alibaba.android.vlayout.DelegateAdapter
import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView
import com.prirelix.lemai.interfaces.OnSwitchListener
import com.prirelix.lemai.interfaces.Refreshable
import com.prirelix.lemai.interfaces.Selectable

interface PersonalShopOrderPageContract {

    interface View : BaseView<Presenter>, OnSwitchListener, Selectable, Refreshable {

        fun setAdapters(adapters: List<DelegateAdapter.Adapter<*>>)

        fun getHostActivity(): Activity
    }

    interface Presenter : BasePresenter {

        fun loadData(refresh:Boolean)
    }


}
