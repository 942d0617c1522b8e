/*
 * Defines both sides of the member list screen. The view receives whole adapter lists, and loading
 * states through Selectable, while the presenter loads pages by a refresh flag and a tab position.
 */
package com.prirelix.lemai.ui.personalshop.member

import com.alibaba.android.vlayout.DelegateAdapter
import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView
import com.prirelix.lemai.interfaces.Selectable

interface PersonalShopMemberContract {
    interface Presenter : BasePresenter {

        fun loadPage(refresh: Boolean, position: Int)
    }

    interface View : BaseView<Presenter>, Selectable {
        fun setAdapters(adapters: List<DelegateAdapter.Adapter<*>>)
    }
}
