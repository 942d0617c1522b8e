/*
 * Shows the personal shop red packet list and balance. initView builds a DelegateAdapter on a
 * VirtualLayoutManager and wires the refresh layout: pull-to-refresh calls
 * presenter.loadData(true) and load-more calls loadData(false). The presenter answers through
 * showItems, showMoney, refresh, select and onChanged. Loading is lazy, and the first load comes
 * through loadData, which calls presenter.initView.
 */
package com.prirelix.lemai.ui.redpacketabout.personalshop

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.prirelix.lemai.R
import com.prirelix.lemai.base.SuperBaseFragment
import com.prirelix.lemai.utils.StringFormatUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_personalshopredpacket.view.*

class PersonalShopRedPacketFragment : SuperBaseFragment<PersonalShopRedPacketContract.Presenter>(), PersonalShopRedPacketContract.View {

    // Stays null until initRecyclerView runs, which is why the calls below use safe calls.
    private var adapter: DelegateAdapter? = null

    override fun initView() {
        initRecyclerView()
        initListeners()
    }

    private fun initRecyclerView() {
        val layoutManager = VirtualLayoutManager(mActivity)
        mRootView.recycle_view.layoutManager = layoutManager
        adapter = DelegateAdapter(layoutManager)
        mRootView.recycle_view.adapter = adapter
    }

    override fun showItems(items: List<DelegateAdapter.Adapter<*>>) {
        // The presenter passes its whole accumulated list each time, so replacing every adapter
        // here shows all loaded pages, stacked.
        adapter?.setAdapters(items)
        adapter?.notifyDataSetChanged()
    }

    /**
     * 初始化监听
     */
    private fun initListeners() {
        mRootView.refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
               presenter.loadData(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter.loadData(true)
            }
        })
        mRootView.toolbar.setNavigationOnClickListener { mActivity.finish() }
    }

    override fun refresh() {
        mRootView.refresh_layout.finishRefresh()
    }

    override fun select(i: Int) {
        // The state index goes straight to setLoadingState; the presenter passes 2 after a failed
        // request.
        setLoadingState(i)
    }

    override fun indexOf(resultObject: Any): Int {
        // Called on reset loads with the response records, which may be null.
        return getStateForData(resultObject)
    }

    override fun onChanged(hasMore: Boolean) {
        // finishLoadMore(0, true, true) ends load-more at once and marks that no data remains. The
        // else branch clears that mark so paging can go on.
        if (!hasMore) {
            mRootView.refresh_layout.finishLoadMore(0, true, true)
        } else {
            mRootView.refresh_layout.setNoMoreData(false)
            mRootView.refresh_layout.finishLoadMore()
        }
    }

    override fun loadData() {
        // The base fragment's load hook maps to presenter.initView, which starts a reset load.
        presenter.initView()
    }

    override fun showMoney(money:String?){
       mRootView.tv_money.text=StringFormatUtils.formatMoney(money)
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_personalshopredpacket
    }

    override fun isLazyLoad(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): PersonalShopRedPacketFragment {
            return PersonalShopRedPacketFragment()
        }
    }
}
