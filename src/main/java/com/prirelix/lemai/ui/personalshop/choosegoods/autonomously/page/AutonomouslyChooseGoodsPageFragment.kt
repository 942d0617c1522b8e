/*
 * Shows one page of selectable goods whose content the presenter builds: the presenter reads the
 * "ticket_type" and "id" arguments through this view, sends per-page sub-adapters back through
 * showGoods, and drives the refresh footer through refresh and onChanged. Pull-to-refresh calls
 * presenter.finishLoad(true) to reset, and load-more calls finishLoad(false) for the next page.
 * loadIfReady starts loading only once the page has been shown and initView has built the list.
 * While the fragment is started and visible, SelectionState events with a matching checked flag
 * pass their index to presenter.showError.
 */
package com.prirelix.lemai.ui.personalshop.choosegoods.autonomously.page

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.prirelix.lemai.R
import com.prirelix.lemai.base.SuperBaseFragment
import com.prirelix.lemai.data.event.SelectionState
import com.prirelix.lemai.view.dialog.LoadingDialog
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_autonomouslychoosegoodspage.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AutonomouslyChooseGoodsPageFragment : SuperBaseFragment<ChooseGoodsContract.Presenter>(),
        ChooseGoodsContract.View {
    /**
     * Created anew on each showLoading call; hideLoading must come after at least one showLoading,
     * or the lateinit access throws.
     */
    private lateinit var loadingDialog: LoadingDialog
    private var adapter: DelegateAdapter? = null

    companion object {
        fun newInstance(bundle: Bundle): AutonomouslyChooseGoodsPageFragment {
            val fragment = AutonomouslyChooseGoodsPageFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun getTicketType(): Boolean? {
        return arguments?.getBoolean("ticket_type")
    }

    override fun getArgumentId(): String? {
        return arguments?.getString("id")
    }

    private var isVisibleToUser = false
    private var isPrepared = false

    override
    fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            this.isVisibleToUser = true
            loadIfReady()
        }
    }

    private fun loadIfReady() {
        // Visibility and view setup can arrive in either order, so both flags must be set first.
        // isVisibleToUser is only ever set to true, so hiding the page later does not block this.
        if (isVisibleToUser && isPrepared) {
            loadData()
        }
    }

    override fun loadData() {
        // Checks the live hint again, so a call while the page is hidden starts nothing; in
        // ChooseGoodsPresenter, initView is finishLoad(true).
        if (userVisibleHint) {
            presenter.initView()
        }
    }


    override fun initView() {
        isPrepared = true
        initRecyclerView()
        initRefresh()
    }

    override fun isLazyLoad(): Boolean {
        return true
    }

    private fun initRecyclerView() {
        val layoutManager = VirtualLayoutManager(mActivity)
        mRootView.recycle_view.layoutManager = layoutManager
        adapter = DelegateAdapter(layoutManager)
        mRootView.recycle_view.adapter = adapter
        // Turning off change animations stops notifyDataSetChanged from animating items after a
        // putaway toggle. The cast throws if the list uses another animator.
        val defaultItemAnimator = mRootView.recycle_view.itemAnimator
        (defaultItemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
    }


    override fun showGoods(adapters: List<DelegateAdapter.Adapter<*>>) {
        // The presenter passes its whole accumulated list, one sub-adapter per loaded page, so
        // replacing the set keeps the earlier pages.
        adapter?.setAdapters(adapters)
        adapter?.notifyDataSetChanged()
    }

    override fun getHostActivity(): Activity {
        return mActivity
    }


    private fun initRefresh() {
        mRootView.refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter.finishLoad(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter.finishLoad(true)
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.fragment_autonomouslychoosegoodspage

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }


    override fun showLoading() {
        loadingDialog = LoadingDialog(mActivity)
        loadingDialog.showLoading()
    }

    override fun hideLoading() {
        loadingDialog.hideLoading()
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

    override fun getAdapter(): DelegateAdapter? {
        return adapter
    }

    /**
     * 是否还有更多
     */
    override fun onChanged(checked: Boolean) {
        // checked carries the presenter's hasMore. False ends load-more and marks that there is no
        // more data; true clears that mark so a refreshed list can page again.
        if (!checked)
            mRootView.refresh_layout.finishLoadMore(0, true, true)
        else {
            mRootView.refresh_layout.setNoMoreData(false)
            mRootView.refresh_layout.finishLoadMore()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clickMain(event: SelectionState) {
        if (userVisibleHint) {
            if (event.index != -1) {
                // Index -1 is skipped here; the presenter also ignores any index outside its item
                // list.
                if (event.checked == getTicketType()) {
                    presenter.showError(event.index)
                }
            }
        }

    }


}
