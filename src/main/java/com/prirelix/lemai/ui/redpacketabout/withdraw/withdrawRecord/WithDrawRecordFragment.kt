/*
 * Shows the withdrawal record list in a RecyclerView laid out by a VirtualLayoutManager and driven
 * by a DelegateAdapter. Pull-to-refresh and load-more gestures from SmartRefreshLayout call the
 * presenter's loadData. The presenter answers through setAdapters, select, refresh and onChanged,
 * which update the list and the refresh layout.
 */
package com.prirelix.lemai.ui.redpacketabout.withdraw.withdrawRecord

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.prirelix.lemai.R
import com.prirelix.lemai.base.SuperBaseFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 提现记录界面Fragment
 */
class WithDrawRecordFragment : SuperBaseFragment<WithDrawRecordContract.Presenter>(),
        WithDrawRecordContract.View {

    /**
     * Null until initRecyclerView runs; setAdapters does nothing before then because each call
     * uses ?.
     */
    private var adapter: DelegateAdapter? = null

    /**
     * 初始化View
     */
    override fun initView() {
        //初始化RecyclerView
        initRecyclerView()

        //初始化点击事件监听
        initListeners()
    }

    /**
     * The DelegateAdapter is built on the same layout manager the RecyclerView uses, so the page
     * adapters' layout helpers control placement.
     */
    private fun initRecyclerView() {
        val layoutManager = VirtualLayoutManager(mActivity)
        mRootView.findViewById<RecyclerView>(R.id.recycle_view).setLayoutManager(layoutManager)
        adapter = DelegateAdapter(layoutManager)
        mRootView.findViewById<RecyclerView>(R.id.recycle_view).setAdapter(adapter)
    }

    /**
     * Replaces the full adapter list and redraws everything, since the presenter always passes
     * every page loaded so far.
     */
    override fun setAdapters(adapters: List<DelegateAdapter.Adapter<*>>) {
        adapter?.setAdapters(adapters)
        adapter?.notifyDataSetChanged()
    }

    /**
     * 设置点击事件监听
     */
    private fun initListeners() {
        mRootView.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                mActivity.finish()
            }
        })
        // Pull-down reloads from the first page; pull-up asks for the next page, which the
        // presenter ignores while loading or after the last page.
        mRootView.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter.loadData(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter.loadData(true)
            }
        })
    }

    override fun refresh() {
        mRootView.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
    }

    override fun select(state: Int) {
        setLoadingState(state)
    }



    override fun indexOf(resultObject: Any): Int {
        return getStateForData(resultObject)
    }


    /**
     * With no more data, finishes load-more at once and marks the end so pull-up stops. Otherwise
     * it clears that mark first so loading can resume after a refresh.
     */
    override fun onChanged(isCanLoadMore: Boolean) {
        if (!isCanLoadMore) {
            mRootView.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(0, true, true)
        } else {
            mRootView.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setNoMoreData(false)
            mRootView.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        }

    }


    /**
     * Starts the first load: the presenter's initView requests page 0 as a refresh.
     */
    override fun loadData() {
        presenter.initView()
    }

    /**
     * Fragment依附的Activity
     */

    override fun getHostActivity(): Activity {
        return mActivity
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_balancewithdraw
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        fun newInstance(): WithDrawRecordFragment {
            return WithDrawRecordFragment()
        }
    }
}
