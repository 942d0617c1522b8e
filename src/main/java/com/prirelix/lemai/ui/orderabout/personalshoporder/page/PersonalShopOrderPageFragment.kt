/*
 * Shows personal shop orders page by page in a vlayout RecyclerView inside a pull-to-refresh
 * layout, and leaves all fetching to the presenter. The first load waits until the page is visible
 * and its view is built, then starts through presenter.initView. Refresh and load-more gestures
 * call presenter.loadData. The presenter answers through setAdapters, refresh, select and
 * onChanged.
 */
package com.prirelix.lemai.ui.orderabout.personalshoporder.page

import android.app.Activity
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.prirelix.lemai.R
import com.prirelix.lemai.base.SuperBaseFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_personalshoporderpage.view.*

class PersonalShopOrderPageFragment : SuperBaseFragment<PersonalShopOrderPageContract.Presenter>() ,
        PersonalShopOrderPageContract.View{


    // Becomes true when the visibility hint turns true and is never set back to false here.
    private var userVisible = false
    // Set by initView, and loadIfReady waits for it, so a visibility hint that arrives before the
    // view is built does not start a load.
    private var viewCreated = false

    private var adapter: DelegateAdapter? = null

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Each time the page becomes visible after its view exists, the list restarts from page 0
        // through presenter.initView.
        if (isVisibleToUser) {
            userVisible = true
            loadIfReady()
        }
    }

    private fun loadIfReady() {
        if (!userVisible || !viewCreated) {
            return
        }
        loadData()
    }

    override fun loadData() {
        // Checks the live userVisibleHint rather than the userVisible flag, so a call while the
        // page is hidden does nothing.
        if(userVisibleHint){
            presenter.initView()
        }
    }

    override fun initView() {
        viewCreated = true
        initRecyclerView()
        initRefreshLayout()
    }

    private fun initRecyclerView() {
        val manager = VirtualLayoutManager(mActivity)
        mRootView.recycle_view.layoutManager = manager
        // This one DelegateAdapter stays attached while the view exists, and setAdapters swaps its
        // child adapters instead of replacing it.
        adapter = DelegateAdapter(manager)
        mRootView.recycle_view.adapter = adapter
    }

    override fun setAdapters(adapters: List<DelegateAdapter.Adapter<*>>) {
        // Gets the presenter's full list of per-page adapters each time and redraws all of them;
        // the safe calls skip this if initRecyclerView has not run yet.
        adapter?.setAdapters(adapters)
        adapter?.notifyDataSetChanged()

    }

    override fun getHostActivity(): Activity {
        return mActivity
    }


    private fun initRefreshLayout() {
        // Pulling down restarts from the first page and pulling up asks for the next one; the
        // presenter ignores load-more while a request is running or after the last page.
        mRootView.refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter.loadData(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter.loadData(true)
            }
        })
    }

    override fun refresh() {
        // Only ends the pull-down animation; the presenter calls it after every response or error.
        mRootView.refresh_layout.finishRefresh()
    }

    override fun select(state: Int) {
        setLoadingState(state)
    }

    override fun indexOf(resultObject: Any): Int {
        return getStateForData(resultObject)
    }

    override fun onChanged(defaultShow: Boolean) {
        // The presenter passes its hasMore flag. False makes finishLoadMore(0, true, true) end the
        // load-more animation at once and mark that no more data exists. True first clears that
        // mark so load-more works again, for example after a refresh.
        if(!defaultShow){
            mRootView.refresh_layout.finishLoadMore(0, true, true)
        }else{
            mRootView.refresh_layout.setNoMoreData(false)
            mRootView.refresh_layout.finishLoadMore()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_personalshoporderpage
    }

    override fun isLazyLoad(): Boolean {
        // The page loads on its own visibility hint, not a second time through the base class.
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        fun newInstance(): PersonalShopOrderPageFragment {
            return PersonalShopOrderPageFragment()
        }
    }

}
