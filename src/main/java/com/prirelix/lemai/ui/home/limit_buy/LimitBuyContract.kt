/*
 * Defines the contract for a paged goods list. The presenter exposes loadData with a refresh flag.
 * The view receives the delegate adapters to render and supplies its host Activity so adapters can
 * be built. It also takes the switch, select and refresh callbacks from the interfaces it extends.
 */
package com.prirelix.lemai.ui.home.limit_buy

import android.app.Activity
import com.alibaba.android.vlayout.DelegateAdapter
import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView
import com.prirelix.lemai.interfaces.OnSwitchListener
import com.prirelix.lemai.interfaces.Refreshable
import com.prirelix.lemai.interfaces.Selectable

interface LimitBuyContract {                                                                                         
                                                                                                                                
    interface Presenter : BasePresenter{

        /**
         * true restarts from the first page; false appends the next page.
         */
        fun loadData(refreshing: Boolean)
    }
                                                                                                                                
    /**                                                                                                                         
     * 持有Presenter的引用，调用Presenter相关方法进行网络请求处理，即调用MVC中M                                                     
     * */                                                                                                                         
    interface View : BaseView<Presenter>, OnSwitchListener ,Selectable,Refreshable{

        fun showAdapters(adapters : List<DelegateAdapter.Adapter<*>>)

        fun getHostActivity(): Activity
    }
}
