/*
 * Shows one NoticePageFragment per title in the notice_title array, inside a ViewPager with tabs,
 * and gives each page a NoticePageListPresenter built with that page's index. On a fresh start,
 * initViewPager builds the adapter. After recreation, onCreate first rebuilds the adapter from the
 * child fragments the manager restored and from the titles saved by onSaveInstanceState, so
 * initViewPager skips its building loop because adapter is already set.
 */
package com.prirelix.lemai.ui.home.notice

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import com.prirelix.lemai.R
import com.prirelix.lemai.adapter.viewpageradapter.ViewpagerAdapter
import com.prirelix.lemai.base.BaseMvpFragment
import com.prirelix.lemai.ui.home.notice.page.NoticePageFragment
import com.prirelix.lemai.ui.home.notice.page.NoticePageListPresenter
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.view.tablayout.XTabLayout

class NoticeFragment : BaseMvpFragment<NoticeContract.NoticePresenter>(), NoticeContract.NoticeView {
    companion object {
        fun newInstance(): NoticeFragment = NoticeFragment()
    }

    private var adapter: ViewpagerAdapter? = null
    private var titles: Array<String>? = null

    override fun getLayoutId(): Int = R.layout.fragment_notice

    override fun initContentView() {
        initViewPager()
        initToolbar()
    }

    private fun initToolbar() {
        mRootView.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            mActivity.finish()
        }
    }

    private fun initViewPager() {
        titles = UiUtils.getStringArray(R.array.notice_title)
        if (adapter == null) {
            adapter = ViewpagerAdapter(childFragmentManager)
            // The loop index becomes the presenter's tab index, so the order of pages follows the
            // order of titles; e.g. the second title gets index 1.
            for (i in 0 until titles!!.size) {
                adapter?.addTitle(titles!![i])
                val noticePageFragment = NoticePageFragment.newInstance()
                NoticePageListPresenter(noticePageFragment, i)
                adapter!!.addFragment(noticePageFragment)
            }
        }
        mRootView.findViewById<ViewPager>(R.id.view_pager).adapter = adapter
        mRootView.findViewById<XTabLayout>(R.id.tab_layout).setupWithViewPager(mRootView.findViewById<ViewPager>(R.id.view_pager))
        // One offscreen slot per title keeps every page alive while swiping; e.g. three titles
        // give a limit of three.
        mRootView.findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = titles!!.size
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Assumes every restored child fragment is a NoticePageFragment in tab order: the position
        // in the manager's list is reused as both the tab index and the title index.
        if (savedInstanceState != null) {
            try {
                adapter = ViewpagerAdapter(childFragmentManager)
                val fragmentManager = childFragmentManager
                val fragmentList = fragmentManager.fragments
                titles = savedInstanceState.getStringArray("title")
                if (fragmentList != null) {
                    for (i in 0 until fragmentList.size) {
                        val noticePageFragment = fragmentList[i] as NoticePageFragment
                        NoticePageListPresenter(noticePageFragment, i)
                        adapter?.addFragment(noticePageFragment)
                        adapter?.addTitle(titles!![i])
                    }
                }

            } catch (e: Exception) {
                // A failed cast or a missing title is only printed; adapter stays assigned with
                // whatever pages were added before the failure.
                e.printStackTrace()
            }

        }
    }

    /**
     * 界面销毁后会重新启动，这里保存标签页的标题
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // The "title" key must match the one onCreate reads back.
        outState.putStringArray("title", titles)
        super.onSaveInstanceState(outState)
    }

}
