/*
 * Shows the fans list in a RecyclerView laid out by a vlayout VirtualLayoutManager and one
 * DelegateAdapter, whose child adapters come from the presenter through showAdapters.
 * Pull-to-refresh asks the presenter for a reset, and load-more asks for the next page. The
 * presenter answers through refresh, select and onChanged to end animations and set loading
 * states. Loading is lazy, so the first request waits for loadData.
 */
package com.prirelix.lemai.ui.userabout.fans

import android.view.View
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.prirelix.lemai.R
import com.prirelix.lemai.base.SuperBaseFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_fans.view.*

class FansFragment : SuperBaseFragment<FansContract.Presenter>(), FansContract.View {
    private var delegateAdapter: DelegateAdapter? = null

    override fun initView() {
        initRecyclerView()
        initListeners()
    }

    private fun initRecyclerView() {
        val vRecyclerViewImpl = VirtualLayoutManager(mActivity)
        mRootView.recycle_view.layoutManager = vRecyclerViewImpl

        val adapter = DelegateAdapter(vRecyclerViewImpl)
        this.delegateAdapter = adapter
        mRootView.recycle_view.adapter = adapter
    }

    override fun showAdapters(adapters: List<DelegateAdapter.Adapter<*>>) {
        // Replaces the whole set of child adapters, so the presenter passes its full accumulated
        // list each time, not just the new page.
        delegateAdapter?.setAdapters(adapters)
        delegateAdapter?.notifyDataSetChanged()
    }

    private fun initListeners() {
        mRootView.refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter.requestPage(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter.requestPage(true)
            }
        })
        mRootView.toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                mActivity.finish()
            }
        })
    }

    companion object Factory {
        fun newInstance() = FansFragment()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_fans
    }

    override fun isLazyLoad(): Boolean = true

    // presenter.initView sends the first, reset request.
    override fun loadData() {
        presenter.initView()
    }

    override fun refresh() {
        mRootView.refresh_layout.finishRefresh()
    }

    override fun select(state: Int) {
        setLoadingState(state)
    }

    override fun indexOf(resultObject: Any): Int = getStateForData(resultObject)

    override fun onChanged(hasMore: Boolean) {
        if (!hasMore) {
            // The arguments are delay, success and noMoreData, so the footer stops at once and
            // shows that nothing more can load.
            mRootView.refresh_layout.finishLoadMore(0, true, true)
        } else {
            // Clears an earlier no-more-data flag, for example after a pull-to-refresh has
            // restarted paging.
            mRootView.refresh_layout.setNoMoreData(false)
            mRootView.refresh_layout.finishLoadMore()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
