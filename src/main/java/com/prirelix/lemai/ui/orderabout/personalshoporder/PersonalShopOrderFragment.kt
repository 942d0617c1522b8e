/*
 * Shows the personal shop orders as tabbed pages, one PersonalShopOrderPageFragment per title in a
 * string array. On a fresh start initViewPager builds the adapter and presenters. After
 * recreation, onCreate first rebuilds the adapter from the restored child fragments and saved
 * titles. initViewPager then keeps that adapter and only attaches it to the ViewPager and tab
 * layout.
 */
package com.prirelix.lemai.ui.orderabout.personalshoporder

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import com.prirelix.lemai.R
import com.prirelix.lemai.adapter.viewpageradapter.ViewpagerAdapter
import com.prirelix.lemai.base.BaseMvpFragment
import com.prirelix.lemai.ui.orderabout.personalshoporder.page.PersonalShopOrderPageFragment
import com.prirelix.lemai.ui.orderabout.personalshoporder.page.PersonalShopOrderPagePresenter
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.view.tablayout.XTabLayout

class PersonalShopOrderFragment:
        BaseMvpFragment<PersonalShopOrderContract.PersonalShopOrderPresenter>(),PersonalShopOrderContract.PersonalShopOrderView {
    /**
     * Saved in onSaveInstanceState under "title" and read back in onCreate.
     */
    private var titles: Array<String>? = null
    private var pagerAdapter: ViewpagerAdapter? = null

    override fun getLayoutId(): Int =R.layout.fragment_personalshoporder


    override fun initView() {
        initViewPager()
        initToolbar()
    }

    private fun initToolbar() {
        mRootView.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { mActivity.finish() }
    }

    private fun initViewPager() {
        titles = UiUtils.getStringArray(R.array.offline_order_title)
        // Builds pages only when onCreate has not already restored an adapter. Page i gets a
        // presenter with index i, so three titles give indices 0, 1 and 2.
        pagerAdapter ?: let {
            pagerAdapter = ViewpagerAdapter(childFragmentManager)
            for (i in titles!!.indices) {
                pagerAdapter?.addTitle(titles!![i])
                val mFragment = PersonalShopOrderPageFragment.newInstance()
                PersonalShopOrderPagePresenter(mFragment,i)
                pagerAdapter!!.addFragment(mFragment)
            }
        }
        mRootView.findViewById<ViewPager>(R.id.view_pager).adapter = pagerAdapter
        mRootView.findViewById<XTabLayout>(R.id.tab_layout).setupWithViewPager(mRootView.findViewById<ViewPager>(R.id.view_pager))
        // With the limit equal to the title count, every page stays alive. For example, four
        // titles give a limit of 4.
        mRootView.findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = titles?.size!!
    }

    companion object {

        fun newInstance(): PersonalShopOrderFragment {
            return PersonalShopOrderFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The restored child fragments are paired with saved titles by position, and each gets a
        // new presenter with its index. Any exception, such as a failed cast or a missing title,
        // is caught and printed.
        savedInstanceState?.let { it ->
            try {
                pagerAdapter = ViewpagerAdapter(childFragmentManager)
                val fragmentList: List<Fragment>? = childFragmentManager.fragments
                titles = it.getStringArray("title")
                if (fragmentList != null) {
                    for (i in fragmentList.indices){

                        (fragmentList[i] as PersonalShopOrderPageFragment).apply {
                            PersonalShopOrderPagePresenter(this,i)
                            pagerAdapter?.addFragment(this)
                            pagerAdapter?.addTitle(titles!![i])
                        }
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Titles are stored before super so the saved bundle carries them into onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putStringArray("title", titles)
        super.onSaveInstanceState(outState)
    }
}
