/*
 * Shows the health product list in a RecyclerView driven by one vlayout DelegateAdapter, whose
 * child adapters the presenter supplies. Pull-to-refresh and load-more both go to
 * presenter.loadData, and the presenter answers through refresh, onChanged, select and
 * setAdapters. A scroll listener switches the toolbar between a transparent style and a white
 * style based on the accumulated scroll distance.
 */
package com.prirelix.lemai.ui.home.health

import android.app.Activity
import android.support.v7.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.prirelix.lemai.R
import com.prirelix.lemai.base.SuperBaseFragment
import com.prirelix.lemai.utils.Logger
import com.prirelix.lemai.utils.UiUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_health.view.*

/**
 *@description 健康
 */
class HealthFragment : SuperBaseFragment<HealthContract.Presenter>(), HealthContract.View {

    // Created in initRecyclerView. Until then it is null, and any setAdapters call is ignored.
    private var adapter: DelegateAdapter? = null
    // Running sum of vertical scroll deltas in pixels. It goes up when scrolling down and down
    // when scrolling back.
    private var scrollOffset = 0

    companion object {
        fun newInstance(): HealthFragment {
            return HealthFragment()
        }
    }

    override fun initView() {
        super.initView()
        initRecyclerView()
        initListeners()
    }

    private fun initRecyclerView() {
        val layoutManager = VirtualLayoutManager(mActivity)
        mRootView.recycle_view.layoutManager = layoutManager
        adapter = DelegateAdapter(layoutManager)
        mRootView.recycle_view.adapter = adapter
    }

    override fun setAdapters(adapters: List<DelegateAdapter.Adapter<*>>) {
        // Replaces the whole set of child adapters at once, so the presenter must pass the full
        // list every time.
        adapter?.setAdapters(adapters)
        adapter?.notifyDataSetChanged()
    }

    private fun initListeners() {
        mRootView.toolbar.setNavigationOnClickListener { mActivity.finish() }

        mRootView.refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter.loadData(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter.loadData(true)
            }
        })
        mRootView.recycle_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollOffset += dy
                // For example, at a density of 2 this is 60 px. An offset of 61 gives the white
                // toolbar with the dark back icon, and an offset of 60 or less gives the
                // transparent one.
                val height = UiUtils.dp2px(30)
                Logger.logMessage("$height...$scrollOffset")
                if (scrollOffset > height) {
                    mRootView.toolbar.setNavigationIcon(R.mipmap.icon_back_black)
                    mRootView.toolbar.setBackgroundColor(UiUtils.getColor(R.color.white))
                    mRootView.iv_title.setImageResource(R.mipmap.icon_health_title_slide)
                } else {
                    mRootView.toolbar.setNavigationIcon(R.mipmap.icon_back_white)
                    mRootView.toolbar.setBackgroundColor(UiUtils.getColor(R.color.transparent))
                    mRootView.iv_title.setImageResource(R.mipmap.icon_health_title_default)
                }
            }
        })
    }

    override fun refresh() {
        // Stops the pull-to-refresh spinner. The presenter calls this after a refresh succeeds or
        // fails.
        mRootView.refresh_layout.finishRefresh()
    }

    override fun select(state: Int) {
        setLoadingState(state)
    }

    override fun indexOf(resultObject: Any): Int {
        // The presenter passes this result straight into select, so the screen state is chosen
        // from the loaded list.
        return getStateForData(resultObject)
    }

    override fun onChanged(hasMore: Boolean) {
        // More pages remain, so load-more is re-enabled and its spinner is stopped.
        if (hasMore) {
            mRootView.refresh_layout.setNoMoreData(false)
            mRootView.refresh_layout.finishLoadMore()
        } else
            mRootView.refresh_layout.finishLoadMore(0, true, true)
    }

    override fun loadData() {
        // Starts the first load through the presenter, which performs a refresh.
        presenter.initView()
    }

    override fun obtainActivity(): Activity {
        return mActivity
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_health
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
