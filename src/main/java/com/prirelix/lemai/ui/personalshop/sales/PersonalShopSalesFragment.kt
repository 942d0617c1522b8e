/*
 * Shows the sales list in a RecyclerView backed by a vlayout DelegateAdapter and passes
 * pull-to-refresh and load-more gestures to the presenter. The presenter calls back to drive the
 * screen: showAdapters swaps in the current sub-adapters, refresh ends the refresh animation,
 * select sets the loading state and onChanged ends load-more. The base loadData hook calls
 * presenter.initView to fetch the first page. The presenter must therefore be set through
 * setPresenter before loadData runs or any gesture fires.
 */
package com.prirelix.lemai.ui.personalshop.sales

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.prirelix.lemai.R
import com.prirelix.lemai.base.SuperBaseFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class PersonalShopSalesFragment: SuperBaseFragment<SalesContract.Presenter>(),
        SalesContract.View{

    /**
     * Null until initRecyclerView runs, so an earlier showAdapters call does nothing.
     */
    private var adapter: DelegateAdapter? = null

    override fun initView() {
        initRecyclerView()
        initListeners()
    }

    private fun initRecyclerView() {
        // DelegateAdapter lays its sub-adapters out through this VirtualLayoutManager, so the
        // RecyclerView and the adapter must share this one instance.
        val layoutManager = VirtualLayoutManager(mActivity)
        mRootView.findViewById<RecyclerView>(R.id.recycle_view).layoutManager = layoutManager
        adapter = DelegateAdapter(layoutManager)
        mRootView.findViewById<RecyclerView>(R.id.recycle_view).adapter = adapter
    }

    override fun showAdapters(adapters: List<DelegateAdapter.Adapter<*>>) {
        // The presenter passes its whole cumulative list each time, so setAdapters replaces every
        // section and notifyDataSetChanged redraws them all.
        adapter?.setAdapters(adapters)
        adapter?.notifyDataSetChanged()
    }

    private fun initListeners() {
        mRootView.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            mActivity.finish()
        }
        mRootView.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                    // loads the next page
                    override fun onLoadMore(refreshLayout: RefreshLayout) {
                        presenter.loadData(false)
                    }

                    // reloads from the first page
                    override fun onRefresh(refreshLayout: RefreshLayout) {
                        presenter.loadData(true)
                    }
                })
    }

    override fun refresh() {
        mRootView.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_personalshopsales
    }

    override fun loadData() {
        presenter.initView()
    }


    override fun select(state: Int) {
        setLoadingState(state)
    }

    override fun indexOf(resultObject: Any): Int {
        return getStateForData(resultObject)
    }

    /**
     * checked is the presenter's hasMore flag. When it is false, finishLoadMore(0, true, true)
     * ends loading at once and marks that there is no more data. When it is true, the no-more-data
     * mark is cleared first, which a refresh needs after an earlier last page had set it.
     */
    override fun onChanged(checked: Boolean) {
        if(!checked){
            mRootView.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(0, true, true)
        }else{
            mRootView.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setNoMoreData(false)
            mRootView.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        }
    }

    companion object Factory{
        fun newInstance() = PersonalShopSalesFragment()
    }
}
