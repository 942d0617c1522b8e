/*
 * Defines the contract between the hand-pick page and its presenter: the presenter loads the home
 * feed and more pages, and the view exposes its adapter, its toast and whether it is active.
 */
package com.prirelix.lemai.ui.main.mall.page.handpick

import com.prirelix.lemai.adapter.quickadapter.HandPickAdapter
import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView
import com.prirelix.lemai.interfaces.Refreshable
import com.prirelix.lemai.interfaces.Selectable

interface HandPickContract {
    interface HandPickView : BaseView<HandPickPresenter>, Selectable, Refreshable {
        fun showToast(message: String, s: String?)

        fun getAdapter(): HandPickAdapter?
        fun isPageActive(): Boolean
    }
    interface HandPickPresenter : BasePresenter{
        fun loadMore()
        fun loadHome(isRefresh:Boolean)
    }
}
