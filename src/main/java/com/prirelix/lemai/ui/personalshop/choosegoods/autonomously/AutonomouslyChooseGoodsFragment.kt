/*
 * Shows a tab strip and pager of goods categories, and lets the user switch goods type or open
 * search. loadData asks the presenter to fetch categories. The presenter answers through select
 * and showShopKinds, which rebuilds the pager with one page fragment per category, each given its
 * own page presenter. Titles are saved in onSaveInstanceState and read back in onCreate to rebuild
 * the adapter around restored child fragments. goodsType is set by the type listener and read when
 * building pages and opening search.
 */
package com.prirelix.lemai.ui.personalshop.choosegoods.autonomously

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.widget.ImageView
import android.widget.LinearLayout
import com.prirelix.lemai.R
import com.prirelix.lemai.adapter.viewpageradapter.PersonalShopGoodsViewPagerAdapter
import com.prirelix.lemai.base.SuperBaseFragment
import com.prirelix.lemai.data.response.QuotaResult
import com.prirelix.lemai.ui.main.mall.page.handpick.HandPickFragment
import com.prirelix.lemai.ui.personalshop.choosegoods.autonomously.ChooseGoodsContract.ChooseGoodsPresenter
import com.prirelix.lemai.ui.personalshop.choosegoods.autonomously.ChooseGoodsContract.ChooseGoodsView
import com.prirelix.lemai.ui.personalshop.choosegoods.autonomously.page.AutonomouslyChooseGoodsPageFragment
import com.prirelix.lemai.ui.personalshop.shopdetail.type0.PersonalShopDetailActivity
import com.prirelix.lemai.ui.searchabout.editsearch.EditSearchActivity
import com.prirelix.lemai.utils.SettingsManager
import com.prirelix.lemai.view.PersonalShopGoodsTypeTitleView
import com.prirelix.lemai.view.PersonalShopGoodsTypeTitleView.TYPE
import com.prirelix.lemai.view.tablayout.XTabLayout

class AutonomouslyChooseGoodsFragment : SuperBaseFragment<ChooseGoodsPresenter>(),
        ChooseGoodsView {

    /**
     * select and indexOf forward to the base fragment's loading-state helpers, which the presenter
     * drives with its numeric codes.
     */
    override fun select(i: Int) {
        setLoadingState(i)
    }

    override fun indexOf(o: Any?): Int {
        return getStateForData(o)
    }

    override fun loadData() {
        presenter.initView()
    }

    private var pagerAdapter: PersonalShopGoodsViewPagerAdapter? = null
    /**
     * Incremented on every rebuild so each new ViewPager gets a different id from the one before.
     */
    private var reloadCount = 0
    override fun showShopKinds(lists: MutableList<QuotaResult.ShopKind>) {
        reloadCount++
        titles.clear()
        val viewPager = ViewPager(mActivity)
        // 每次刷新都给新的 ViewPager 一个不同的 id
        viewPager.id = reloadCount + 2131296890
        titles.clear()
        // The child at index 1 is the pager added by the previous call, so it is removed before
        // the new one is added.
        if (mRootView.findViewById<LinearLayout>(R.id.ll_pager).childCount > 1) {
            mRootView.findViewById<LinearLayout>(R.id.ll_pager).removeViewAt(1)
        }
        mRootView.findViewById<XTabLayout>(R.id.tab_layout).clearTabs()
        // More than five categories use tab mode 0, and five or fewer use mode 1. For example, the
        // presenter's All entry plus four kinds makes five, so mode 1 is used.
        if (lists.size > 5) {
            mRootView.findViewById<XTabLayout>(R.id.tab_layout).tabMode = 0
        } else {
            mRootView.findViewById<XTabLayout>(R.id.tab_layout).tabMode = 1
        }
        mRootView.findViewById<LinearLayout>(R.id.ll_pager).addView(viewPager)
        pagerAdapter = PersonalShopGoodsViewPagerAdapter(childFragmentManager)
        // Each page gets its category id and whether the current type is tickets. Titles are added
        // in the same order as the adapter's fragments, so tab i matches page i.
        lists.indices.forEach { i ->
            val onePageTitle = lists[i].name
            val bundle = Bundle().apply {
                putString("id", lists[i].id)
                putBoolean("ticket_type", goodsType == TYPE.TICKETS)
            }
            val fragment = AutonomouslyChooseGoodsPageFragment.newInstance(bundle)
            com.prirelix.lemai.ui.personalshop.choosegoods.autonomously.page.ChooseGoodsPresenter(fragment)
            pagerAdapter?.addFragment(fragment)
            titles.add(onePageTitle)
            pagerAdapter?.addTitle(onePageTitle)
        }
        viewPager.adapter = pagerAdapter
        mRootView.findViewById<XTabLayout>(R.id.tab_layout).setupWithViewPager(viewPager)
        // Keeps every page alive, so switching tabs never recreates a page.
        viewPager.offscreenPageLimit = lists.size
    }

    private val titles = ArrayList<String>()
    override fun initView() {
        initState()
        bindListener()
    }

    /**
     * Starts as TICKETS, matching the presenter's starting type.
     */
    private var goodsType: TYPE? = TYPE.TICKETS

    private fun bindListener() {
        mRootView.findViewById<Toolbar>(R.id.toolbar).setOnClickListener { mActivity.finish() }
        mRootView.findViewById<PersonalShopGoodsTypeTitleView>(R.id.title_view).apply {
            setOnClickListener(object : PersonalShopGoodsTypeTitleView.TypeChangeListener {
                override fun onTypeSelected(type: TYPE?) {
                    // The loading state is reset with code 0 before the presenter requests the new
                    // type's categories.
                    select(0)
                    goodsType = type
                    presenter.switchType(type = type)
                }
            })
        }
        mRootView.findViewById<ImageView>(R.id.iv_search).setOnClickListener {
            SettingsManager.getInstance().userAvatar = "0"
            if (goodsType == TYPE.TICKETS) {
                EditSearchActivity.startWithSecondType(mActivity, 2, 3)
            } else {
                EditSearchActivity.startWithSecondType(mActivity, 0, 2)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a first creation there is nothing to restore.
        savedInstanceState ?: return
        try {
            pagerAdapter = PersonalShopGoodsViewPagerAdapter(childFragmentManager)
            // These are the titles saved by onSaveInstanceState. Each restored child's index reads
            // from this list, so titles and child fragments must be in the same order.
            val titles = savedInstanceState.getStringArrayList("title")
            this.titles.clear()
            this.titles.addAll(titles)
            childFragmentManager.fragments?.apply {
                forEachIndexed { index, fragment ->
                    if (fragment is HandPickFragment) {
                        val pageFragment = fragment as AutonomouslyChooseGoodsPageFragment
                        com.prirelix.lemai.ui.personalshop.choosegoods.autonomously.page.ChooseGoodsPresenter(pageFragment)
                        pagerAdapter?.addFragment(pageFragment)
                    }
                    pagerAdapter?.addTitle(this@AutonomouslyChooseGoodsFragment.titles[index])
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves titles so onCreate can pair them with the restored child fragments.
        outState.putStringArrayList("title", titles)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        arguments?.apply {
            // Opens the shop detail screen only when launched with from_choose_tip true and the
            // activity is not being destroyed for a configuration change.
            if (getBoolean("from_choose_tip") == true && !mActivity.isChangingConfigurations)
                PersonalShopDetailActivity.start(mActivity, false)
        }
    }


    private fun initState() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_autonomouslychoosegoods
    }

    companion object Factory {
        fun newInstance(bundle: Bundle?) = AutonomouslyChooseGoodsFragment().apply {
            arguments = bundle
        }
    }


}
