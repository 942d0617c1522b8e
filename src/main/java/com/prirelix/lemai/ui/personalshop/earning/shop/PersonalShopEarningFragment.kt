/*
 * Shows the personal shop earnings screen and is the view side of Contract. The recycler uses a
 * VirtualLayoutManager with one DelegateAdapter, whose adapter list is replaced as a whole each
 * time the presenter delivers a page. Pull-to-refresh and load-more on refresh_layout call
 * presenter.loadData with refresh true or false. The presenter answers through refresh, onChanged
 * and showList to end those gestures and to switch between the list and the scroll view shown when
 * there are no records.
 */
package com.prirelix.lemai.ui.personalshop.earning.shop

import android.app.Activity
import android.view.View
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.prirelix.lemai.R
import com.prirelix.lemai.base.SuperBaseFragment
import com.prirelix.lemai.data.response.EarningResponse
import com.prirelix.lemai.ui.personalshop.account.AccountActivity
import com.prirelix.lemai.ui.personalshop.account.detail.AccountDetailActivity
import com.prirelix.lemai.utils.StringFormatUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_personalshopearning.view.*

/**
 * 个人店铺收益
 */
class PersonalShopEarningFragment : SuperBaseFragment<Contract.Presenter>(), Contract.View {


    // Created in setupRecycler, so it is null before initView; hence the safe calls in
    // showAdapters.
    private var delegateAdapter: DelegateAdapter? = null
    override fun getLayoutId(): Int = R.layout.fragment_personalshopearning

    override fun initView() {
        setupRecycler()
        bindListeners()
    }

    private fun setupRecycler() {
        val layoutManager = VirtualLayoutManager(mActivity)
        mRootView.recycle_view.layoutManager = layoutManager
        delegateAdapter = DelegateAdapter(layoutManager)
        mRootView.recycle_view.adapter = delegateAdapter
    }

    // setAdapters receives the full list built so far, and notifyDataSetChanged then redraws every
    // page.
    override fun showAdapters(adapters: List<DelegateAdapter.Adapter<*>>) {
        delegateAdapter?.setAdapters(adapters)
        delegateAdapter?.notifyDataSetChanged()
    }

    private fun bindListeners() {
        mRootView.refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter.loadData(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter.loadData(true)
            }
        })
        mRootView.toolbar.setNavigationOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                mActivity.finish()
            }
        })
        mRootView.tv_account.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                AccountDetailActivity.start(mActivity,1)
            }
        })
        mRootView.etv_account.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                AccountActivity.start(mActivity,1)
            }
        })
    }

    // Starts loading through presenter.initView, which always requests page 0 as a refresh;
    // isLazyLoad below returns true.
    override fun loadData() {
        presenter.initView()
    }

    override fun isLazyLoad(): Boolean = true

    // Only ends the pull-to-refresh animation; list content is updated separately through
    // showAdapters.
    override fun refresh() {
        mRootView.refresh_layout.finishRefresh()
    }

    // The position goes straight to setLoadingState; the presenter passes 3 after a successful
    // load and 2 after a failure.
    override fun select(position: Int) {
        setLoadingState(position)
    }

    override fun indexOf(resultObject: Any): Int {
        return getStateForData(resultObject)
    }

    // isOn carries the presenter's hasMore. When it is false, load-more finishes at once with the
    // no-more-data state. When it is true, that state is cleared and load-more finishes normally,
    // so further pages can still be loaded.
    override fun onChanged(isOn: Boolean) {
        if (!isOn){
            mRootView.refresh_layout.finishLoadMore(0, true, true)
        }else{
            mRootView.refresh_layout.setNoMoreData(false)
            mRootView.refresh_layout.finishLoadMore()
        }
    }

    // Formats the three summary amounts from the response; the presenter calls this only on
    // refresh.
    override fun showEarning(response: EarningResponse) {
        mRootView.tv_money.text = StringFormatUtils.formatMoney(response.money)
        mRootView.tv_cash_deposit.text = StringFormatUtils.formatMoney(response.cashDeposit)
        mRootView.tv_money_return.text = StringFormatUtils.formatMoney(response.moneyReturn)
    }

    // Exactly one of recycle_view and scroll_view is visible.
    override fun showList(visible: Boolean) {
        mRootView.recycle_view.visibility = if (visible) View.VISIBLE else View.GONE
        mRootView.scroll_view.visibility = if (!visible) View.VISIBLE else View.GONE
    }

    override fun getHostActivity(): Activity {
        return mActivity
    }

    // The fragment is created with no arguments.
    companion object Factory {
        fun create(): PersonalShopEarningFragment {
            return PersonalShopEarningFragment()
        }
    }
}
