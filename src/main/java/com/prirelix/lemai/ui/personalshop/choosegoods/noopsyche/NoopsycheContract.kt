/*
 * Declares the callbacks between the Noopsyche view and presenter. The presenter drives the view's
 * goods, navigation and refresh, and the view hands its RecyclerView and tip TextView to the
 * presenter for timed animation.
 */
package com.prirelix.lemai.ui.personalshop.choosegoods.noopsyche

import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView
import com.prirelix.lemai.data.response.ShopPicListResponse
import com.prirelix.lemai.interfaces.Selectable

interface NoopsycheContract {
    interface View : BaseView<Presenter>, Selectable {
        fun showGoods(response: ShopPicListResponse?)
        fun navigateToDetail()
        fun refresh()
    }

    interface Presenter : BasePresenter {
        fun scrollList(recyclerView: RecyclerView?, size: Int)
        fun startTipAnimation(textView: TextView?)

    }
}
