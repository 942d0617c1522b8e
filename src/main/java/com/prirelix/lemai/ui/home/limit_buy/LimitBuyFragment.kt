/*
 * Renders the goods list in a RecyclerView driven by a VirtualLayoutManager and one
 * DelegateAdapter; showAdapters replaces the DelegateAdapter's child adapters whenever the
 * presenter calls it. Pull-to-refresh calls presenter.loadData(true) and the load-more gesture
 * calls loadData(false). The presenter answers through refresh, onChanged and select, which end
 * the refresh, update the load-more footer and set the loading state. initRecyclerView must run
 * before showAdapters; otherwise delegateAdapter is still null and those calls do nothing.
 */
package com.prirelix.lemai.ui.home.limit_buy

import android.app.Activity
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.prirelix.lemai.R
import com.prirelix.lemai.base.SuperBaseFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_limitbuy.view.*

class LimitBuyFragment : SuperBaseFragment<LimitBuyContract.Presenter>(), LimitBuyContract.View {

    companion object {
        fun newInstance(): LimitBuyFragment = LimitBuyFragment()
    }

    private var delegateAdapter: DelegateAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_limitbuy
    }

    override fun initView() {
        super.initView()
        initRecyclerView()
        initListeners()
    }

    private fun initRecyclerView() {

        val layoutManager = VirtualLayoutManager(mActivity) // 创建VirtualLayoutManager对象

        mRootView.recycle_view.layoutManager = layoutManager  // 设置布局管理器

        delegateAdapter = DelegateAdapter(layoutManager)  //创建主adapter

        mRootView.recycle_view.adapter = delegateAdapter   //设置主adapter
    }

    override fun showAdapters(adapters: List<DelegateAdapter.Adapter<*>>) {
        delegateAdapter?.setAdapters(adapters)
        // setAdapters swaps the child list, and the notify forces a full rebind, since every item
        // position may have moved.
        delegateAdapter?.notifyDataSetChanged()
    }

    override fun getHostActivity(): Activity {
        return mActivity
    }

    private fun initListeners() {
        mRootView.refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {  //加载更多
                presenter.loadData(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) { //刷新
                presenter.loadData(true)
            }
        })

        mRootView.toolbar.setNavigationOnClickListener {
            mActivity.finish()
        }
    }

    override fun refresh() {
        mRootView.refresh_layout.finishRefresh()
    }

    override fun select(i: Int) {
        setLoadingState(i)
    }

    override fun indexOf(resultObject: Any): Int {
        return getStateForData(resultObject)
    }

    override fun onChanged(enabled: Boolean) {
        // With no more data, load-more finishes with the no-more-data flag set. Otherwise that
        // flag is cleared so later load-more gestures can fire again.
        if (!enabled) {
            mRootView.refresh_layout.finishLoadMore(0, true, true)
        } else {
            mRootView.refresh_layout.setNoMoreData(false)
            mRootView.refresh_layout.finishLoadMore()
        }
    }

    override fun loadData() {
        presenter?.initView()
    }
}
