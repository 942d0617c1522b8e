/*
 * Defines how the red packet list view and its presenter talk. The presenter pushes adapter lists
 * and the balance string to the view. The view asks for a fresh load or the next page through
 * loadData, where true restarts paging.
 */
package com.prirelix.lemai.ui.redpacketabout.personalshop

import com.alibaba.android.vlayout.DelegateAdapter
import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView
import com.prirelix.lemai.interfaces.OnSwitchListener
import com.prirelix.lemai.interfaces.Refreshable
import com.prirelix.lemai.interfaces.Selectable

interface PersonalShopRedPacketContract {

    interface View: BaseView<Presenter>,OnSwitchListener,Selectable,Refreshable{
        fun showItems(items: List<DelegateAdapter.Adapter<*>>)
        fun showMoney(money: String?)
    }


    interface Presenter: BasePresenter {
        fun loadData(fresh: Boolean)
    }
}
