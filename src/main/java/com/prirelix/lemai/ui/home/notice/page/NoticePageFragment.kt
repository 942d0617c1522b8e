/*
 * Shows one notice tab as a vlayout list with pull-to-refresh and load-more. A load can start only
 * once the view is built (initContentView sets loaded) and the page has become visible; tryLoad
 * checks both flags before loadData asks the presenter for the first load. Swipe gestures call
 * presenter.loadData, and the presenter answers through showAdapters, select, refresh and
 * onChanged.
 */
package com.prirelix.lemai.ui.home.notice.page

import android.app.Activity
import android.support.v7.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.prirelix.lemai.R
import com.prirelix.lemai.base.SuperBaseFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class NoticePageFragment : SuperBaseFragment<NoticePageContract.NoticePagePresenter>(), NoticePageContract.NoticePageView {

    companion object {
        fun newInstance(): NoticePageFragment = NoticePageFragment()
    }

    private var delegateAdapter: DelegateAdapter? = null
    private var visible: Boolean = false
    private var loaded: Boolean = false

    /**
     * Only the case of becoming visible is handled; visible is never reset to false, so a page
     * stays eligible for tryLoad once it has been seen.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            visible = true
            tryLoad()
        }
    }

    private fun tryLoad() {
        if (visible && loaded) loadData()
    }

    override fun loadData() {
        // Rechecks the current visibility hint so that a page not on screen does not start its
        // first load.
        if (userVisibleHint)
            presenter.initView()
    }


    override fun initContentView() {
        loaded = true
        initRecyclerView()
        initRefreshLayout()
    }

    private fun initRecyclerView() {
        var layoutManager: VirtualLayoutManager = VirtualLayoutManager(mActivity)
        mRootView.findViewById<RecyclerView>(R.id.recycle_view).layoutManager = layoutManager
        delegateAdapter = DelegateAdapter(layoutManager)
        mRootView.findViewById<RecyclerView>(R.id.recycle_view).adapter = delegateAdapter
    }

    /**
     * Takes the whole list the presenter has built up and redraws everything, rather than
     * inserting only the newest page.
     */
    override fun showAdapters(adapters: List<DelegateAdapter.Adapter<*>>) {
        delegateAdapter?.setAdapters(adapters)
        delegateAdapter?.notifyDataSetChanged()
    }

    override fun getHostActivity(): Activity = mActivity

    override fun getLayoutId(): Int = R.layout.fragment_noticepage

    private fun initRefreshLayout() {
        mRootView.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) { //加载更多
                presenter.loadData(false)
            }

            override fun onRefresh(refreshlayout: RefreshLayout) { //下拉刷新
                presenter.loadData(true)
            }
        })
    }

    override fun refresh() {
        mRootView.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
    }

    /**
     * The presenter passes 1 for an empty page, 2 after an error and 3 when there is data.
     */
    override fun select(state: Int) = setLoadingState(state)

    override fun indexOf(resultObject: Any): Int = getStateForData(resultObject)

    override fun onChanged(hasMore: Boolean) {
        // With no more data, finishLoadMore(0, true, true) ends load-more at once and marks the
        // list fully loaded; otherwise the no-more flag is cleared first, so load-more works again
        // after a refresh.
        if (!hasMore) mRootView.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(0, true, true)
        else {
            mRootView.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setNoMoreData(false)
            mRootView.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        }
    }
}
