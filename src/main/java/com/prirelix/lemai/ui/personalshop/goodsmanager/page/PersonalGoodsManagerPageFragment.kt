/*
 * Shows one page of shop goods in a RecyclerView laid out by VirtualLayoutManager and
 * DelegateAdapter. Pull-to-refresh and load-more gestures are passed to the presenter, and the
 * adapters it builds are shown. Data is only loaded once the view is initialised and the page is
 * visible to the user. Between onStart and onStop it listens on EventBus for SelectionState events
 * and turns each one into a shelf toggle.
 */
package com.prirelix.lemai.ui.personalshop.goodsmanager.page

import android.app.Activity
import android.support.v7.widget.DefaultItemAnimator
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.prirelix.lemai.R
import com.prirelix.lemai.base.SuperBaseFragment
import com.prirelix.lemai.data.event.SelectionState
import com.prirelix.lemai.ui.personalshop.goodsmanager.page.PageContract.PagePresenter
import com.prirelix.lemai.ui.personalshop.goodsmanager.page.PageContract.PageView
import com.prirelix.lemai.view.dialog.LoadingDialog
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.fragment_personalgoodsmanagerpage.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PersonalGoodsManagerPageFragment : SuperBaseFragment<PagePresenter>() , PageView{
    private var delegateAdapter: DelegateAdapter? = null
    private lateinit var mLoadingDialog: LoadingDialog
    /**
     * These two flags must both be true, together with userVisibleHint, before tryLoadData starts
     * a load.
     */
    private var userVisible: Boolean = false
    private var viewReady: Boolean = false

    /**
     * A visibility hint that arrives before initView only sets userVisible; tryLoadData does
     * nothing until viewReady is true.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if(isVisibleToUser){
            userVisible = true
            tryLoadData()
        }
    }

    // 页面可见且视图已初始化后才加载数据
    private fun tryLoadData() {
        if(userVisible && viewReady && userVisibleHint){
                loadData()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_personalgoodsmanagerpage

    }

    override fun isLazyLoad(): Boolean {
        return true
    }
    override fun loadData() {
        // presenter.start shows state 0 and reloads page 0 from scratch.
        presenter.start()
    }

    override fun initView() {
        viewReady = true
        initRecyclerView()
        initRefreshListener()
    }

    private fun initRecyclerView() {
        val layoutManager = VirtualLayoutManager(mActivity)
        mRootView.recycle_view.setLayoutManager(layoutManager)

        delegateAdapter = DelegateAdapter(layoutManager)
        mRootView.recycle_view.setAdapter(delegateAdapter)

        (mRootView.recycle_view.getItemAnimator() as DefaultItemAnimator).setSupportsChangeAnimations(false)
    }

    /**
     * The whole adapter list is replaced and every row is redrawn.
     */
    override fun showGoodsList(adapters: List<DelegateAdapter.Adapter<*>>) {
        delegateAdapter?.setAdapters(adapters)
        delegateAdapter?.notifyDataSetChanged()
    }
    override fun getHostActivity(): Activity {
        return mActivity
    }

    private fun initRefreshListener() {
        // loadGoods(false) is ignored while a load is running or after the last page;
        // loadGoods(true) cancels any pending load first.
        mRootView.refresh_layout.setOnRefreshLoadMoreListener(object : com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {
            // 加载下一页
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter.loadGoods(false)
            }

            // 重新加载第一页
            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter.loadGoods(true)
            }
        })
    }

    override fun showLoading() {
        // Each call creates a new dialog; hideLoading needs showLoading to have run at least once,
        // because the field is lateinit.
        mLoadingDialog = LoadingDialog(mActivity)
        mLoadingDialog.showLoading()
    }

    override fun hideLoading() {
        mLoadingDialog.hideLoading()
    }

    override fun refresh() {
        // This only ends the pull-to-refresh animation.
        mRootView.refresh_layout.finishRefresh()
    }

    override fun select(index: Int) {
        // The presenter passes 0 on start, 1 when a refresh returns no goods, 2 on error and 3
        // when goods are loaded.
        setLoadingState(index)
    }

    override fun indexOf(resultObject: Any): Int {
        return getStateForData(resultObject)
    }

    /**
     * The argument is treated as more pages remaining: false ends load-more in the no-more-data
     * state, and true clears that state and ends load-more normally.
     */
    override fun onChanged(isRefresh: Boolean) {
        if (!isRefresh) {
            mRootView.refresh_layout.finishLoadMore(0, true, true)
        } else {
            with(mRootView.refresh_layout) {
                setNoMoreData(false)
                finishLoadMore()
            }
        }
    }

    /**
     * Events are only received while the fragment is started.
     */
    override fun onStart() {
        super.onStart()
        // 注册事件订阅
        EventBus.getDefault().register(this)
    }
    override fun onStop() {
        super.onStop()
        // 取消事件订阅
        EventBus.getDefault().unregister(this)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clickMain(event: SelectionState) {
        // Only a fragment whose visibility hint is set acts on the event; index -1 is skipped, and
        // any other index is used as a position in the presenter's list.
        if (userVisibleHint){
            if (event.index != -1){
                presenter.toggleGoodsShelf(event.index)
            }
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory{
        /**
         * The fragment is created without arguments; the presenter attaches itself later through
         * setPresenter.
         */
        fun newInstance():PersonalGoodsManagerPageFragment = PersonalGoodsManagerPageFragment()
    }
}
