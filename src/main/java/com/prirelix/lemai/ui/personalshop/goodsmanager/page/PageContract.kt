/*
 * Defines the contract between the goods page view and its presenter: the view shows adapters,
 * supplies its host activity and a loading dialog, and the presenter loads pages and toggles the
 * shelf state of one item.
 */
package com.prirelix.lemai.ui.personalshop.goodsmanager.page

import android.app.Activity
import com.alibaba.android.vlayout.DelegateAdapter
import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView
import com.prirelix.lemai.interfaces.OnSwitchListener
import com.prirelix.lemai.interfaces.Refreshable
import com.prirelix.lemai.interfaces.Selectable

interface PageContract {
    interface PageView : BaseView<PagePresenter> , OnSwitchListener, Selectable, Refreshable {
        fun showGoodsList(adapters: List<DelegateAdapter.Adapter<*>>)
        fun getHostActivity(): Activity
        fun showLoading()
        fun hideLoading()
    }

    interface PagePresenter : BasePresenter {
        fun loadGoods(refresh: Boolean)
        /**
         * index is a position in the presenter's current goods list.
         */
        fun toggleGoodsShelf(index: Int)
    }
}
