/*
 * Pairs the supply screen's view and presenter: the presenter loads pages of goods, and the view
 * shows the DelegateAdapter sections it gets and supplies the Activity those sections are built
 * with.
 */
package com.prirelix.lemai.ui.home.supply

import android.app.Activity
import com.alibaba.android.vlayout.DelegateAdapter
import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView
import com.prirelix.lemai.interfaces.OnSwitchListener
import com.prirelix.lemai.interfaces.Refreshable
import com.prirelix.lemai.interfaces.Selectable

interface SupplyContract {

    interface SupplyView :BaseView<SupplyContract.SupplyPresenter>,OnSwitchListener,Selectable,Refreshable{
        fun showGoods(adapters: List<DelegateAdapter.Adapter<*>>)

        fun getHostActivity():Activity
    }

    interface SupplyPresenter :BasePresenter{
        fun loadGoods(refresh:Boolean)
    }
}
