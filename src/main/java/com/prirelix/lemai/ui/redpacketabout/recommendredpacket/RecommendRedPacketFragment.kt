/*
 * Hosts a tabbed pager of red-packet pages, one for each title in the recommend_redpacket_title
 * string array, and shows the money a page reports in its own tv_money view. Pages are built once
 * in setupViewPager. After a restore, onCreate rebuilds them instead, from the fragments the child
 * fragment manager brought back and the titles saved in onSaveInstanceState. initListeners reads
 * pageFragment, so setupViewPager or that restore must assign it first; otherwise the lateinit
 * read throws.
 */
package com.prirelix.lemai.ui.redpacketabout.recommendredpacket

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.prirelix.lemai.R
import com.prirelix.lemai.adapter.viewpageradapter.ViewpagerAdapter
import com.prirelix.lemai.base.BaseMvpFragment
import com.prirelix.lemai.ui.personalshop.account.AccountActivity
import com.prirelix.lemai.ui.personalshop.account.detail.AccountDetailActivity
import com.prirelix.lemai.ui.redpacketabout.recommendredpacket.page.RecommendRedPacketPageContract
import com.prirelix.lemai.ui.redpacketabout.recommendredpacket.page.RecommendRedPacketPageFragment
import com.prirelix.lemai.ui.redpacketabout.recommendredpacket.page.RecommendRedPacketPresenter
import com.prirelix.lemai.utils.UiUtils
import kotlinx.android.synthetic.main.fragment_recommendredpacket.view.*

class RecommendRedPacketFragment : BaseMvpFragment<RecommendRedPacketContract.Presenter>(),
        View.OnClickListener, RecommendRedPacketContract.View {

    private var titles: Array<String>? = null
    private var pagerAdapter: ViewpagerAdapter? = null
    // Holds the page that was made or restored last, and only that page gets the money listener in
    // initListeners.
    private lateinit var pageFragment: RecommendRedPacketPageFragment

    companion object {
        fun newInstance(): RecommendRedPacketFragment = RecommendRedPacketFragment()
    }


    override fun initView() {
        super.initView()
        setupViewPager()
        initListeners()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            try {
                // Rebuilds the adapter from the restored child fragments. setupViewPager then
                // finds it non-null and does not add a second set of pages.
                pagerAdapter = ViewpagerAdapter(childFragmentManager)
                val fragments = childFragmentManager.fragments
                titles = savedInstanceState.getStringArray("title")
                fragments?.run {
                    // Each child fragment is cast to a page. A child of another type, a null
                    // titles array or fewer titles than fragments throws. The catch below only
                    // prints the error, which leaves the adapter partly filled.
                    fragments.forEachIndexed { index, fragment ->
                        pageFragment = fragment as RecommendRedPacketPageFragment
                        // The presenter is made with the page and its tab index, but this fragment
                        // does not keep a reference to it.
                        RecommendRedPacketPresenter(pageFragment as RecommendRedPacketPageContract.RecommendRedPacketPageView, index)
                        pagerAdapter?.addFragment(pageFragment)
                        pagerAdapter?.addTitle(titles!![index])
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    private fun setupViewPager() {
        titles = UiUtils.getStringArray(R.array.recommend_redpacket_title)
        // Skipped when onCreate has already restored the pages.
        if (pagerAdapter == null) {
            pagerAdapter = ViewpagerAdapter(childFragmentManager)
            titles!!.forEachIndexed { index, title ->
                pagerAdapter?.addTitle(title)
                pageFragment = RecommendRedPacketPageFragment.newInstance()
                RecommendRedPacketPresenter(pageFragment as RecommendRedPacketPageContract.RecommendRedPacketPageView, index)
                pagerAdapter!!.addFragment(pageFragment)
            }
        }
        mRootView.view_pager.adapter = pagerAdapter
        mRootView.tab_layout.setupWithViewPager(mRootView.view_pager)
        // Keeps every page alive: with three titles the limit is three, so swiping never destroys
        // a page.
        mRootView.view_pager.offscreenPageLimit = titles?.size!!
    }

    private fun initListeners() {
        mRootView.toolbar.setNavigationOnClickListener { mActivity.finish() }
        mRootView.tv_account.setOnClickListener(this)
        mRootView.etv_account.setOnClickListener(this)
        pageFragment.setMoneyListener(object : RecommendRedPacketPageFragment.MoneyListener {
            override fun onMoneyChanged(money: String) {
                (mRootView.findViewById<TextView>(R.id.tv_money)).text = money
            }

        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_account -> {
                // Both account screens are opened with the same argument, 2, passed through
                // unchanged.
                AccountActivity.start(mActivity, 2)
            }
            R.id.etv_account -> {
                AccountDetailActivity.start(mActivity, 2)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_recommendredpacket

    override fun onSaveInstanceState(outState: Bundle) {
        outState.run{
            // The key must match the one onCreate reads when it restores the titles.
            putStringArray("title", titles)
        }
        super.onSaveInstanceState(outState)
    }

}
