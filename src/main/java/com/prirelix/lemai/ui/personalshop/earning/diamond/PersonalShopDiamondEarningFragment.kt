/*
 * Shows the diamond earnings list in a RecyclerView backed by a vlayout DelegateAdapter, inside a
 * pull-to-refresh layout. Pull-down calls the presenter's load(true) and pull-up calls
 * load(false). The presenter answers through this view's methods to swap adapters, stop the
 * refresh and load-more indicators, show the total amount and switch between the list and the
 * empty scroll view. Toolbar and account entries navigate to other screens or close the activity.
 */
package com.prirelix.lemai.ui.personalshop.earning.diamond

import android.app.Activity
import android.view.View
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.prirelix.lemai.R
import com.prirelix.lemai.base.SuperBaseFragment
import com.prirelix.lemai.ui.personalshop.account.AccountActivity
import com.prirelix.lemai.ui.personalshop.account.detail.AccountDetailActivity
import com.prirelix.lemai.utils.StringFormatUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.fragment_personalshopdiamond.view.*

class PersonalShopDiamondEarningFragment : SuperBaseFragment<EarningContract.Presenter>(), EarningContract.View {
    private var delegateAdapter: DelegateAdapter? = null

    override fun initView() {
        initRecyclerView()
        initListeners()
    }

    private fun initRecyclerView() {
        val layoutManager = VirtualLayoutManager(mActivity)
        mRootView.recycle_view.layoutManager = layoutManager
        delegateAdapter = DelegateAdapter(layoutManager)
        mRootView.recycle_view.adapter = delegateAdapter
    }

    // Replaces the adapter set with the presenter's full cumulative list and redraws everything,
    // not just the new page.
    override fun showAdapters(adapters: List<DelegateAdapter.Adapter<*>>) {
        delegateAdapter?.setAdapters(adapters)
        delegateAdapter?.notifyDataSetChanged()
    }

    private fun initListeners(){
        mRootView.refresh_layout.setOnRefreshLoadMoreListener(object : com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter.load(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter.load(false)
            }
        })

        mRootView.tv_account.setOnClickListener {
            AccountDetailActivity.Launcher.start(mActivity, 0)
        }

        mRootView.etv_account.setOnClickListener {
            AccountActivity.start(mActivity, 0)
        }

        mRootView.toolbar.setNavigationOnClickListener {
            mActivity.finish()
        }
    }

    override fun getHostActivity(): Activity = mActivity

    override fun refresh() {
        mRootView.refresh_layout.finishRefresh()
    }

    // The presenter passes 3 after a successful refresh and 2 on a failed load.
    override fun select(index: Int) {
        setLoadingState(index)
    }

    override fun indexOf(resultObject: Any): Int = getStateForData(resultObject)

    // With no more data, the load-more indicator ends immediately and is marked as finished;
    // otherwise the no-more-data flag is cleared so a later pull-up can load again after a
    // refresh.
    override fun onChanged(hasMore: Boolean) {
        if (!hasMore)
            mRootView.refresh_layout.finishLoadMore(0, true, true)
        else {
            mRootView.refresh_layout.setNoMoreData(false)
            mRootView.refresh_layout.finishLoadMore()
        }
    }

    // presenter.initView starts the first refresh by calling load(true).
    override fun loadData() {
        presenter.initView()

    }

    override fun showTotalMoney(money: String?) {
        mRootView.tv_money.text = StringFormatUtils.formatMoney(money)
    }

    // false is passed when a refresh returns no rows, showing the scroll view in place of the
    // list.
    override fun showContent(flag: Boolean) {
        mRootView.recycle_view.visibility = if (flag) View.VISIBLE else View.GONE
        mRootView.scroll_view.visibility = if (flag) View.GONE else View.VISIBLE
    }


    companion object Factory {
        fun create(): PersonalShopDiamondEarningFragment = PersonalShopDiamondEarningFragment()
    }

    override fun getLayoutId(): Int = R.layout.fragment_personalshopdiamond

    override fun isLazyLoad(): Boolean = true
}
