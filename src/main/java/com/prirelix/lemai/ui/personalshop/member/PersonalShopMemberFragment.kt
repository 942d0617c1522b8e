/*
 * Shows the member list as three tabs over one RecyclerView, laid out by a VirtualLayoutManager
 * with a single DelegateAdapter. Selecting a tab remembers its position and asks the presenter for
 * a fresh first page. Scrolling to the end asks for the next page of that same tab. The presenter
 * answers with complete adapter lists through setAdapters and with loading states through select.
 */
package com.prirelix.lemai.ui.personalshop.member

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.prirelix.lemai.R
import com.prirelix.lemai.base.SuperBaseFragment
import com.prirelix.lemai.interfaces.OnRecyclerScrollListener
import com.prirelix.lemai.utils.PhoneUtils
import com.prirelix.lemai.view.tablayout.XTabLayout
import kotlinx.android.synthetic.main.fragment_personalshopmember.view.*

class PersonalShopMemberFragment : SuperBaseFragment<PersonalShopMemberContract.Presenter>(), PersonalShopMemberContract.View {

    private var adapter: DelegateAdapter? = null
    // Position of the selected tab, 0 to 2, reused by load-more so that later pages come from the
    // same tab.
    private var currentTab = 0
    override fun getLayoutId(): Int {
        return R.layout.fragment_personalshopmember
    }

    override fun initView() {
        // Tabs are added before bindListeners registers the tab listener, so any selection made
        // while adding them reaches no listener, and the first load comes from loadData instead.
        initTabsAndList()
        bindListeners()
    }

    private fun bindListeners() {
        mRootView.toolbar.setNavigationOnClickListener {
            mActivity.finish()
        }
        // no action on click
        mRootView.iv_tip.setOnClickListener { }

        mRootView.tv_copy.setOnClickListener {
            PhoneUtils.copyText(mActivity, mRootView.tv_invite_num.text?.trim().toString())

        }
        mRootView.recycle_view.addOnScrollListener(object : OnRecyclerScrollListener() {
            override fun onLoadMore() {
                // The presenter ignores this while a request is running or after the last page, so
                // a burst of scroll events causes at most one request.
                presenter.loadPage(false, currentTab)
            }
        })

        mRootView.tab_layout.setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: XTabLayout.Tab?) {
                currentTab = mRootView.tab_layout.selectedTabPosition
                presenter.loadPage(true, currentTab)
            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {

            }

            override fun onTabReselected(tab: XTabLayout.Tab?) {

            }
        })
    }


    private fun initTabsAndList() {
        mRootView.tab_layout.addTab(mRootView.tab_layout.newTab().setText("全部"))
        mRootView.tab_layout.addTab(mRootView.tab_layout.newTab().setText("直邀"))
        mRootView.tab_layout.addTab(mRootView.tab_layout.newTab().setText("推荐"))

        val layoutManager = VirtualLayoutManager(mActivity)
        mRootView.recycle_view.layoutManager = layoutManager

        adapter = DelegateAdapter(layoutManager)
        mRootView.recycle_view.adapter = adapter
    }


    // Replaces the whole adapter list and redraws everything; the presenter calls this only after
    // a refresh.
    override fun setAdapters(adapters: List<DelegateAdapter.Adapter<*>>) {
        adapter?.setAdapters(adapters)
        adapter?.notifyDataSetChanged()
    }


    override fun loadData() {
        presenter.initView()
    }

    override fun select(state: Int) {
        setLoadingState(state)
    }


    override fun indexOf(resultObject: Any): Int {
        return getStateForData(resultObject)
    }


    companion object {
        fun newInstance(): PersonalShopMemberFragment {
            return PersonalShopMemberFragment()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
