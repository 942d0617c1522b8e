/*
 * Shows the supply goods list in a RecyclerView laid out by a VirtualLayoutManager, through one
 * DelegateAdapter whose sections come from the presenter. Pull-to-refresh and load-more gestures
 * call the presenter's loadGoods. The presenter answers through refresh, select and onChanged,
 * which stop the refresh animation, set the loading state, and end or reopen load-more. The first
 * load starts from loadData.
 */
package com.prirelix.lemai.ui.home.supply

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.prirelix.lemai.R
import com.prirelix.lemai.base.SuperBaseFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class SupplyFragment:SuperBaseFragment<SupplyContract.SupplyPresenter>(),SupplyContract.SupplyView {
    override fun getLayoutId(): Int {
        return R.layout.fragment_supply
    }

    companion object {
        fun create():SupplyFragment{
            return  SupplyFragment()
        }
    }

    override fun initView() {
        super.initView()
        initRecyclerView()
        initListeners()
    }

    /**
     * Null until initRecyclerView runs, so showGoods does nothing before then.
     */
    private var goodsAdapter:DelegateAdapter? = null

    private fun initRecyclerView(){
        val virtualLayoutManager = VirtualLayoutManager(mActivity)
        mRootView.findViewById<RecyclerView>(R.id.recycle_view).layoutManager = virtualLayoutManager
        goodsAdapter = DelegateAdapter(virtualLayoutManager)
        mRootView.findViewById<RecyclerView>(R.id.recycle_view).adapter = goodsAdapter
    }

    /**
     * Replaces all sections at once, so the caller must pass the full ordered set each time.
     */
    override fun showGoods(adapters: List<DelegateAdapter.Adapter<*>>) {
        goodsAdapter?.setAdapters(adapters)
        goodsAdapter?.notifyDataSetChanged()
    }

    override fun getHostActivity(): Activity {
        return  mActivity
    }

    private fun initListeners(){
        mRootView.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // loads the next page
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter.loadGoods(false)
            }

            // reloads from the first page
            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter.loadGoods(true)
            }


        })

        mRootView.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            mActivity.finish()
        }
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
     * With no more data, load-more finishes at once and is marked exhausted so further pulls stop.
     * Otherwise the no-more flag is cleared first, since a refresh can follow an exhausted list.
     */
    override fun onChanged(hasMore: Boolean) {
        if (!hasMore){
            mRootView.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(0, true, true)
        }else{
            mRootView.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setNoMoreData(false)
            mRootView.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()

        }
    }

    /**
     * Starts the first page through the presenter's initView, which calls loadGoods(true); nothing
     * happens while no presenter is set.
     */
    override fun loadData() {
        presenter?.initView()
    }


}
