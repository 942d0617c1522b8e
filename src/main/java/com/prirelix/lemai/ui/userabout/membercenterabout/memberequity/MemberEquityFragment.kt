/*
 * Shows the member equity screen: a header of invite stats and a list that grows page by page. The
 * presenter is set from outside, and it loads the first page when the lazy load runs. Each
 * response fills the header through showMemberInfo and replaces the list through showAdapters.
 * onChanged then opens or closes the load-more footer. Scrolling to the bottom asks the presenter
 * for the next page.
 */
package com.prirelix.lemai.ui.userabout.membercenterabout.memberequity

import android.os.Bundle
import android.text.Html
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.prirelix.lemai.R
import com.prirelix.lemai.base.SuperBaseFragment
import com.prirelix.lemai.data.response.InviteStatsResponse
import com.prirelix.lemai.ui.setting.invite.BindInviteActivity
import com.prirelix.lemai.utils.UiUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import kotlinx.android.synthetic.main.fragment_memberequity.view.*

class MemberEquityFragment : SuperBaseFragment<MemberEquityContract.Presenter>(), MemberEquityContract.View {

    private var adapter: DelegateAdapter? = null

    companion object {
        fun newInstance(bundle: Bundle?): MemberEquityFragment {
            val fragment = MemberEquityFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView() {
        initRecyclerView()
        bindListeners()
    }

    // Gifts remaining from the last stats response. The presented button does nothing while this
    // is zero.
    private var presentedNum = 0

    private fun bindListeners() {
        mRootView.toolbar.setNavigationOnClickListener {
            mActivity.finish()
        }
        mRootView.tv_presented.setOnClickListener {
            if (presentedNum > 0) {
                BindInviteActivity.start(mActivity, 1)
            }
        }
        // Pull-to-refresh is off, so new pages come only from the load-more footer.
        mRootView.refresh_layout.setEnableRefresh(false)
        mRootView.refresh_layout.setOnLoadMoreListener(object: OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                presenter.loadPage(false)
            }
        })
    }

    // checked means more pages remain. False ends the load as a success and marks no more data, so
    // the footer stops asking. True clears that flag and ends the current load.
    override fun onChanged(checked: Boolean) {
        if (!checked) {
            mRootView.refresh_layout.finishLoadMore(0, true, true)
        } else {
            mRootView.refresh_layout.setNoMoreData(false)
            mRootView.refresh_layout.finishLoadMore()
        }
    }

    private fun initRecyclerView() {
        val layoutManager = VirtualLayoutManager(mActivity)
        mRootView.recycle_view.layoutManager = layoutManager
        adapter = DelegateAdapter(layoutManager)
        mRootView.recycle_view.adapter = adapter
    }

    // The presenter passes every page it holds, so each call replaces all sections and redraws the
    // whole list.
    override fun showAdapters(adapters: List<DelegateAdapter.Adapter<*>>) {
        with(adapter) {
            this?.setAdapters(adapters)
            this?.notifyDataSetChanged()
        }

    }

    // indexOf maps a response to a loading state through getStateForData, and select applies the
    // index it is given.
    override fun indexOf(o: Any?): Int = getStateForData(o)

    override fun select(index: Int) {
        setLoadingState(index)
    }

    override fun getLayoutId(): Int = R.layout.fragment_memberequity

    override fun isLazyLoad() = true

    // Runs on the lazy load. The presenter's initView loads the first page as a refresh.
    override fun loadData() {
        presenter.initView()
    }

    override fun showMemberInfo(response: InviteStatsResponse) {
        mRootView.tv_tip.text = UiUtils.getFormattedString(R.string.member_right_tip, response.offer)
        // A null remain counts as 0, which disables the presented button.
        presentedNum = response.remain ?: 0
        // A ticket type of 1, 2 or 3 adds one label. Any other value, or a missing argument,
        // leaves the marks empty.
        val type = arguments?.getInt("ticket_type") ?: 0
        val list = ArrayList<String>()
        when (type) {
            1->list.add("麦店")
            2->list.add("白金")
            3->list.add("钻石")
        }
        mRootView.layout_marks.setData(list)
        // Html.fromHtml renders any markup in the formatted string.
        mRootView.tv_presented_num.text = Html.fromHtml(UiUtils.getFormattedString(R.string.member_right_tip1, response.remain, response.offer))

        mRootView.tv_has_presented.text = UiUtils.getFormattedString(R.string.member_right_tip2, response.sent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
