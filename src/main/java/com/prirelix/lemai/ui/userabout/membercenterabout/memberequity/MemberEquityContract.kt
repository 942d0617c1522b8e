/*
 * Pairs the screen's view and presenter. The presenter loads pages of invite stats. The view shows
 * the stats header and the list adapters, reports whether load-more stays open through
 * OnSwitchListener, and sets a loading state through Selectable.
 */
package com.prirelix.lemai.ui.userabout.membercenterabout.memberequity

import com.alibaba.android.vlayout.DelegateAdapter
import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView
import com.prirelix.lemai.data.response.InviteStatsResponse
import com.prirelix.lemai.interfaces.OnSwitchListener
import com.prirelix.lemai.interfaces.Selectable

interface MemberEquityContract {
    interface View: BaseView<Presenter>, OnSwitchListener, Selectable {

        fun showMemberInfo(response: InviteStatsResponse)

        fun showAdapters(adapters: List<DelegateAdapter.Adapter<*>>)
    }
    interface Presenter : BasePresenter {
        fun loadPage(isRefresh: Boolean)
    }
}
