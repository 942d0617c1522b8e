/*
 * Shows the red-packet balance and a paged list built from per-page sub-adapters, and passes user
 * actions to the presenter. Pull-to-refresh calls refresh(true) and load-more calls
 * refresh(false). The presenter answers through showMoney, showAdapters, refresh, select and
 * onChanged, which update the views. Loading is lazy: loadData calls presenter.initView, which
 * requests the first page. The donation button hands the currently displayed balance text to the
 * donation screen.
 */
package com.prirelix.lemai.ui.redpacketabout.common

import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.prirelix.lemai.R
import com.prirelix.lemai.base.SuperBaseFragment
import com.prirelix.lemai.ui.redpacketabout.common.donation.DonationCommonRedPacketActivity
import com.prirelix.lemai.utils.StringFormatUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout

class CommonRedPacketFragment : SuperBaseFragment<Contract.Presenter>(), Contract.View {
    companion object {
        fun newInstance(): CommonRedPacketFragment {
            return CommonRedPacketFragment()
        }
    }

    /**
     * Null until initRecyclerView runs; showAdapters uses safe calls, so it does nothing before
     * then.
     */
    private var adapter: DelegateAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_commonredpacket
    }

    override fun initView() {
        initRecyclerView()
        setListeners()
    }

    private fun initRecyclerView() {
        // The DelegateAdapter is built on this same manager, so the layout helper of each
        // sub-adapter is laid out within the one list.
        val layoutManager = VirtualLayoutManager(mActivity)
        mRootView.findViewById<RecyclerView>(R.id.recycle_view).let {
            it.layoutManager = layoutManager
            adapter = DelegateAdapter(layoutManager).also { adapter2 ->
                it.adapter = adapter2
            }
        }

    }

    private fun setListeners() {
        // a(): load the next page; b(): pull to refresh
        mRootView.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(object : com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {
            // Keeps the pages already shown and asks for the presenter's current pageIndex.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter.refresh(false)
            }

            // A refresh makes the presenter drop all pages and start again from page 0.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter.refresh(true)
            }
        })
        mRootView.findViewById<ImageView>(R.id.tv_donation).setOnClickListener {
            // Passes the formatted text shown on screen, not the raw value from the response.
            DonationCommonRedPacketActivity.Launcher.start(mActivity, getMoneyText())
        }

        mRootView.findViewById<TextView>(R.id.tv_rule).setOnClickListener {
            showRuleDialog()
        }

        mRootView.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            mActivity.finish()
        }

    }

    private fun showRuleDialog() {
        AlertDialog.Builder(mActivity).apply {
            setTitle("使用规则")
            setMessage(R.string.common_red_packet_rule)
            setPositiveButton("我知道啦", null)
        }.show()
    }

    /**
     * Returns the trimmed text of the balance view, which is whatever the layout holds until
     * showMoney has run.
     */
    private fun getMoneyText(): String {
        return mRootView.findViewById<TextView>(R.id.tv_money).run {
            return@run text.trim().toString()
        }
    }

    override fun select(state: Int) {
        setLoadingState(state)
    }

    override fun refresh() {
        mRootView.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
    }

    /**
     * The presenter passes the records of a refresh response here and hands the result to select.
     */
    override fun indexOf(resultObject: Any): Int {
        return getStateForData(resultObject)
    }

    /**
     * SmartRefreshLayout's finishLoadMore(0, true, true) ends loading at once and marks that there
     * is no more data. Otherwise the no-more flag is cleared, so load-more works again after a
     * refresh that follows a used-up list.
     */
    override fun onChanged(hasMore: Boolean) {
        if (!hasMore) {
            mRootView.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(0, true, true)
        } else {
            mRootView.findViewById<SmartRefreshLayout>(R.id.refresh_layout).apply {
                setNoMoreData(false)
                finishLoadMore()
            }
        }
    }

    override fun showMoney(hb: String?) {
        mRootView.findViewById<TextView>(R.id.tv_money).apply {
            text = StringFormatUtils.formatMoney(hb)
        }
    }

    /**
     * Replaces every sub-adapter with the presenter's full list, which grows by one adapter per
     * page, and then redraws the whole list.
     */
    override fun showAdapters(adapters: MutableList<out DelegateAdapter.Adapter<*>>) {
        this.adapter?.setAdapters(adapters)
        this.adapter?.notifyDataSetChanged()
    }

    override fun loadData() {
        presenter.initView()
    }

    /**
     * Returning true makes the base class defer loadData instead of loading as soon as the view is
     * built.
     */
    override fun isLazyLoad(): Boolean {
        return true
    }
}
