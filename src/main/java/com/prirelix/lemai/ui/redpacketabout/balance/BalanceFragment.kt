/*
 * Shows the wallet balance and a paged record list, and turns gestures into presenter calls.
 * Pull-to-refresh calls loadData(true) and reaching the end calls loadData(false). The presenter
 * answers through showMoney, showAdapters, showContent, refresh, select and onChanged, which
 * update the balance text, the SmartRefreshLayout and a DelegateAdapter on a VirtualLayoutManager.
 * The first load comes from the loadData hook by way of presenter.initView. The is_verity argument
 * decides whether withdrawing opens WithdrawActivity or a certification prompt.
 */
package com.prirelix.lemai.ui.redpacketabout.balance

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v7.app.AlertDialog
import android.support.v7.widget.Toolbar
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.DelegateAdapter
import com.prirelix.lemai.R
import com.prirelix.lemai.base.SuperBaseFragment
import com.prirelix.lemai.ui.redpacketabout.withdraw.WithdrawActivity
import com.prirelix.lemai.ui.redpacketabout.withdraw.withdrawRecord.WithDrawRecordActivity
import com.prirelix.lemai.ui.userabout.taskcenter.namecertification.NameCertificationActivity
import com.prirelix.lemai.utils.StringFormatUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class BalanceFragment : SuperBaseFragment<BalanceContract.BalancePresenter>(), BalanceContract.BalanceView {

    private var adapter: DelegateAdapter? = null;

    override fun initView() {
        initRecyclerView()
        bindListeners()
    }

    private fun initRecyclerView() {
        val manager = VirtualLayoutManager(mActivity);
        val recycleView = mRootView.findViewById<RecyclerView>(R.id.recycle_view);
        recycleView.layoutManager = manager;
        adapter = DelegateAdapter(manager);
        recycleView.adapter = adapter;
    }

    /**
     * Replaces the whole adapter list each time. The presenter passes its growing list with one
     * adapter per loaded page, so every page is bound again.
     */
    override fun showAdapters(adapters: List<DelegateAdapter.Adapter<*>>) {
        adapter?.setAdapters(adapters)
        adapter?.notifyDataSetChanged()
    }

    private fun bindListeners() {
        // b reloads from the first page, a loads the next page
        mRootView.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                    // Asks for the next page; the presenter ignores this while a request is
                    // running or after a short page.
                    override fun onLoadMore(refreshLayout: RefreshLayout) {
                        presenter.loadData(false);
                    }

                    // Passing true makes the presenter drop its pages and cancel any running
                    // request before it fetches page 0.
                    override fun onRefresh(refreshLayout: RefreshLayout) {
                        presenter.loadData(true);
                    }
                })

        mRootView.findViewById<TextView>(R.id.tv_withdraw).setOnClickListener {
            if (isVerified()) WithdrawActivity.start(mActivity, 4);
        };
        mRootView.findViewById<TextView>(R.id.tv_withdraw_history).setOnClickListener {
            WithDrawRecordActivity.start(mActivity);
        };
        mRootView.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { mActivity.finish() };
    }

    /**
     * Returns true when the is_verity argument is set. Otherwise it shows a dialog whose positive
     * button opens NameCertificationActivity, and returns false so the withdraw click does nothing
     * more.
     */
    private fun isVerified(): Boolean {
        if (!arguments!!.getBoolean("is_verity")) {
            val builder = AlertDialog.Builder(mActivity);
            builder.setMessage(R.string.verity_tip)
            builder.setPositiveButton(R.string.sure, { _: DialogInterface, _: Int ->
                NameCertificationActivity.start(mActivity)
            }).setNegativeButton(R.string.cancel, null).show();
            return false;
        }
        return true;
    }

    override fun refresh() {
        mRootView.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh();
    }

    /**
     * Forwards the presenter's number to the base class's setLoadingState: 3 after a successful
     * load, 2 after an error.
     */
    override fun select(position: Int) {
        setLoadingState(position);
    }

    override fun indexOf(resultObject: Any): Int {
        return getStateForData(resultObject);
    }

    /**
     * The presenter passes its hasMore flag here, so isFirst is true when more pages may follow.
     * False ends load-more with noMoreData set, which stops further load-more. True clears that
     * flag, which is needed after a refresh brings back data.
     */
    override fun onChanged(isFirst: Boolean) {
        if (!isFirst) {
            mRootView.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(0, true, true);
        } else {
            mRootView.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setNoMoreData(false);
            mRootView.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore();
        }
    }

    override fun loadData() {
        presenter.initView();
    }

    /**
     * money is null when the response is null; formatting is left to
     * StringFormatUtils.formatMoney.
     */
    override fun showMoney(money: String?) {
        val view = mRootView.findViewById<TextView>(R.id.tv_money);
        view.text = StringFormatUtils.formatMoney(money);
    }

    /**
     * Exactly one of the list and scroll_view is visible: the list when records exist, scroll_view
     * when there are none.
     */
    override fun showContent(show: Boolean) {
        mRootView.findViewById<RecyclerView>(R.id.recycle_view).visibility = if (show) View.VISIBLE else View.GONE;
        mRootView.findViewById<NestedScrollView>(R.id.scroll_view).visibility = if (!show) View.VISIBLE else View.GONE;
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_balance;
    }

    override fun isLazyLoad(): Boolean {
        return true;
    }

    override fun onDestroyView() {
        super.onDestroyView();
    }

    companion object {
        fun newInstance(bundle: Bundle?): BalanceFragment {
            val fragment = BalanceFragment()
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
