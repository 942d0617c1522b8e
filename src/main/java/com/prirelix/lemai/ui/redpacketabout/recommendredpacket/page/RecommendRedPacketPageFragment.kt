/*
 * Shows one tab of red packets as a virtual-layout list inside a refresh layout and passes money
 * values to whatever MoneyListener the host set. The presenter is asked for a full reload on every
 * resume and on refresh, and for more data on load-more. Results come back through showAdapters,
 * showMoney, showPageState and onChanged. These set the list, the money text, which of the four
 * page views is visible and the state of the load-more footer.
 */
package com.prirelix.lemai.ui.redpacketabout.recommendredpacket.page

import android.view.View
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseMvpFragment
import com.prirelix.lemai.utils.Logger
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_recommendredpacketpage.view.*

class RecommendRedPacketPageFragment : BaseMvpFragment<RecommendRedPacketPageContract.RecommendRedPacketPagePresenter>(),
        RecommendRedPacketPageContract.RecommendRedPacketPageView {
    private var delegateAdapter: DelegateAdapter? = null
    // Null until setMoneyListener is called, so any money value that arrives earlier is dropped.
    private var listener: MoneyListener? = null

    companion object {
        fun newInstance(): RecommendRedPacketPageFragment = RecommendRedPacketPageFragment()
    }

    override fun getLayoutId(): Int = R.layout.fragment_recommendredpacketpage

    override fun onResume() {
        super.onResume()
        // Reloads from the start on each resume, so returning to the tab fetches its first data
        // again.
        presenter.updateRefreshState(true)
    }

    override fun initView() {
        initRecyclerView()
        initRefreshListener()
    }

    private fun initRecyclerView() {
        // Pull-down refresh is off, so the onRefresh branch below fires only if refresh is turned
        // back on or triggered from code.
        mRootView.refresh_layout.setEnableRefresh(false)
        val layoutManager = VirtualLayoutManager(mActivity)
        mRootView.recycle_view.layoutManager = layoutManager
        delegateAdapter = DelegateAdapter(layoutManager)
        mRootView.recycle_view.adapter = delegateAdapter
    }

    override fun showAdapters(rightAdapters: List<DelegateAdapter.Adapter<*>>) {
        // Replaces all sections at once and then redraws the whole list.
        delegateAdapter?.setAdapters(rightAdapters)
        delegateAdapter?.notifyDataSetChanged()
    }

    private fun initRefreshListener() {
        mRootView.refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter.updateRefreshState(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter.updateRefreshState(true)
            }
        })
    }


    override fun showMoney(money: String?) {
        // A null money value is shown as 0.00.
        listener?.onMoneyChanged(money ?: "0.00")
    }

    override fun refresh() {
        mRootView.refresh_layout.finishRefresh()
    }

    override fun onChanged(pullRefresh: Boolean) {
        // When pullRefresh is false, load-more ends at once, successfully, with no more data, so
        // the footer stops asking for more. When it is true, a reload first clears that
        // no-more-data flag so load-more works again.
        if (!pullRefresh) {
            mRootView.refresh_layout.finishLoadMore(0, true, true)
        } else {
            mRootView.refresh_layout.setNoMoreData(false)
            mRootView.refresh_layout.finishLoadMore()
        }
    }

    fun setMoneyListener(listener: MoneyListener) {
        this.listener = listener
    }

    override fun showPageState(state: Int) {
        Logger.logMessage(state.toString())
        // Values other than 0 to 3 leave every view's visibility as it was. scroll_view is visible
        // in every state except content, where only refresh_layout shows.
        when (state) {
            // loading
            0 -> {
                mRootView.scroll_view.visibility = View.VISIBLE
                mRootView.page_loading.visibility = View.VISIBLE
                mRootView.page_empty.visibility = View.GONE
                mRootView.page_error.visibility = View.GONE
                mRootView.refresh_layout.visibility = View.GONE
            }
            // content
            1 -> {
                mRootView.scroll_view.visibility = View.GONE
                mRootView.page_loading.visibility = View.GONE
                mRootView.page_empty.visibility = View.GONE
                mRootView.page_error.visibility = View.GONE
                mRootView.refresh_layout.visibility = View.VISIBLE
            }
            // empty
            2 -> {
                mRootView.scroll_view.visibility = View.VISIBLE
                mRootView.page_loading.visibility = View.GONE
                mRootView.page_empty.visibility = View.VISIBLE
                mRootView.page_error.visibility = View.GONE
                mRootView.refresh_layout.visibility = View.GONE
            }
            // error
            3 -> {
                mRootView.scroll_view.visibility = View.VISIBLE
                mRootView.page_loading.visibility = View.GONE
                mRootView.page_empty.visibility = View.GONE
                mRootView.page_error.visibility = View.VISIBLE
                mRootView.refresh_layout.visibility = View.GONE
            }
        }
    }

    interface MoneyListener {
        fun onMoneyChanged(money: String)
    }
}
