/*
 * Shows paged account records in a RecyclerView driven by a vlayout DelegateAdapter, with a
 * SmartRefreshLayout for pull-to-refresh and load-more. Refresh gestures call the presenter's
 * loadData with true for the first page, and load-more gestures call it with false for the next
 * page. The presenter answers through showAdapters, refresh, select and onChanged. The ticket type
 * comes from the arguments bundle set by newInstance.
 */
package com.prirelix.lemai.ui.personalshop.account.detail

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.prirelix.lemai.R
import com.prirelix.lemai.base.SuperBaseFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class AccountDetailFragment :SuperBaseFragment<AccountDetailContract.Presenter>(),AccountDetailContract.View {
    override fun getTicketType(): Int {
        // Yields 0 when arguments are null; Bundle.getInt also gives 0 for a missing key.
        return arguments?.getInt("ticket_type")?:0
    }

    override fun initView() {
        initRecycler()
        initListeners()
    }

    private var adapter: DelegateAdapter? = null

    private fun initRecycler() {
        val layoutManager = VirtualLayoutManager(mActivity)
        mRootView.findViewById<RecyclerView>(R.id.recycle_view).layoutManager = layoutManager
        // The same DelegateAdapter instance is kept for the fragment's life; showAdapters only
        // swaps its child adapters.
        adapter = DelegateAdapter(layoutManager)
        mRootView.findViewById<RecyclerView>(R.id.recycle_view).adapter = adapter
    }

    override fun showAdapters(adapters: List<DelegateAdapter.Adapter<*>>) {
        // Replaces the child list with the presenter's full accumulated list, one child adapter
        // per loaded page, then redraws everything.
        adapter?.setAdapters(adapters)
        adapter?.notifyDataSetChanged()
    }

    private fun initListeners() {
        mRootView.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { mActivity.finish()}

        mRootView.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // loads the next page
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter.loadData(refreshUpOrDown = false)
            }

            // reloads from the first page
            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter.loadData(refreshUpOrDown = true)
            }

        })
    }

    override fun refresh() {
        mRootView.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
    }

    override fun select(position: Int) {
        setLoadingState(position)
    }

    override fun indexOf(resultObject: Any?): Int {
        return getStateForData(resultObject)
    }

    override fun onChanged(hasMore: Boolean) {
        // the footer's load-more state follows whether more pages remain
        if (!hasMore) {
            // Finishes with no delay and success, and marks no more data so the footer stops
            // offering load-more.
            mRootView.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(0, true, true)
        } else {
            // Clears a no-more flag that an earlier last page may have set, since a refresh can
            // make more pages available again.
            mRootView.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setNoMoreData(false)
            mRootView.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        }
    }

    override fun loadData() {
        // Starts the first load through the presenter, which resets paging and fetches page 0.
        presenter.initView()

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_acccountdetail
    }

    companion object Factory {
        fun newInstance(bundle: Bundle?): AccountDetailFragment {
            val fragment = AccountDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
