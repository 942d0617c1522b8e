/*
 * Shows the paged product list in a RecyclerView with a VirtualLayoutManager and one
 * DelegateAdapter, whose child adapters come from the presenter. Pull-to-refresh and load-more
 * both call loadData on the presenter. The presenter then reports back through select, refresh and
 * onChanged, which end the gestures and set the loading state.
 */
package com.prirelix.lemai.ui.home.happy299

import android.app.Activity
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.prirelix.lemai.R
import com.prirelix.lemai.base.SuperBaseFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_happy.view.*

class HappyFragment : SuperBaseFragment<HappyContract.Presenter>(), HappyContract.View {
    companion object {
        fun newInstance(): HappyFragment {
            return HappyFragment()
        }
    }

    override fun initView() {
        super.initView()
        initRecyclerView()
        initListeners()
    }

    private var adapter: DelegateAdapter? = null

    private fun initRecyclerView() {
        val layoutManager = VirtualLayoutManager(mActivity)
        mRootView.recycle_view.layoutManager = layoutManager
        adapter = DelegateAdapter(layoutManager)
        mRootView.recycle_view.adapter = adapter
    }

    override fun showAdapters(adapters: List<DelegateAdapter.Adapter<*>>) {
        // Replaces all child adapters at once, so the presenter passes its full list each time;
        // nothing happens if initRecyclerView has not run yet.
        adapter?.setAdapters(adapters)
        adapter?.notifyDataSetChanged()
    }

    private fun initListeners() {
        mRootView.toolbar.setNavigationOnClickListener { mActivity.finish() }
        mRootView.refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // 加载更多
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter.loadData(false)
            }

            // 下拉刷新
            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter.loadData(true)
            }
        })
    }

    override fun refresh() {
        mRootView.refresh_layout.finishRefresh()
    }

    override fun select(i: Int) {
        setLoadingState(i)
    }

    override fun indexOf(resultObject: Any): Int = getStateForData(resultObject)

    override fun onChanged(b: Boolean) {
        if (!b) {
            // No more pages: finishLoadMore(0, true, true) ends loading at once as a success and
            // marks no more data, which stops further load-more.
            mRootView.refresh_layout.finishLoadMore(0, true, true)
        } else {
            // Clears an earlier no-more-data mark, as after a refresh, before ending the load.
            mRootView.refresh_layout.setNoMoreData(false)
            mRootView.refresh_layout.finishLoadMore()
        }
    }

    override fun loadData() {
        // Starts the first load through the presenter, which requests page 0 as a refresh.
        presenter.initView()
    }

    override fun getHostActivity(): Activity {
        return mActivity
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_happy
    }
}
