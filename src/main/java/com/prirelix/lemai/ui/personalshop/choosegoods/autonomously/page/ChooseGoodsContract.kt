/*
 * Pairs the goods page view and presenter. The presenter adds paged loading, where true resets to
 * the first page, and a per-index action to BasePresenter. The view exposes the arguments and host
 * activity the presenter reads, plus the display callbacks it drives.
 */
package com.prirelix.lemai.ui.personalshop.choosegoods.autonomously.page

import android.app.Activity
import com.alibaba.android.vlayout.DelegateAdapter
import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView
import com.prirelix.lemai.interfaces.OnSwitchListener
import com.prirelix.lemai.interfaces.Refreshable
import com.prirelix.lemai.interfaces.Selectable

/**
 * 自主选择商品页面
 */
interface ChooseGoodsContract {
    //presenter
    interface Presenter : BasePresenter {
        fun finishLoad(isRefresh: Boolean)
        fun showError(index: Int)
    }

    //view
    interface View : BaseView<Presenter>, OnSwitchListener, Selectable, Refreshable{
        fun getTicketType(): Boolean?
        fun getArgumentId(): String?
        fun showGoods(adapters: List<DelegateAdapter.Adapter<*>>)
        fun getHostActivity(): Activity
        fun showLoading()
        fun hideLoading()
        fun getAdapter(): DelegateAdapter?
    }
}
