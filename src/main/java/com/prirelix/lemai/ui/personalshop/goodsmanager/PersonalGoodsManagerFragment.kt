/*
 * Shows goods management as tabs over a ViewPager, one page per entry of the goods_manager array,
 * each wired to a GoodsManagerPagePresenter with its index and the shop id. Loading is lazy:
 * loadData() asks the presenter for counts, which arrive in showCounts() and rewrite the first two
 * tab titles. After that, LevelRecord events from EventBus adjust the counts locally. The fragment
 * registers for them in initView() and unregisters in onDestroy(). On restore, onCreate() rebuilds
 * the adapter from the restored child fragments.
 */
package com.prirelix.lemai.ui.personalshop.goodsmanager

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import com.prirelix.lemai.R
import com.prirelix.lemai.adapter.viewpageradapter.PersonalShopGoodsViewPagerAdapter
import com.prirelix.lemai.base.SuperBaseFragment
import com.prirelix.lemai.data.event.LevelRecord
import com.prirelix.lemai.data.response.GoodsCountResponse
import com.prirelix.lemai.ui.personalshop.goodsmanager.page.GoodsManagerPagePresenter
import com.prirelix.lemai.ui.personalshop.goodsmanager.page.PersonalGoodsManagerPageFragment
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.view.tablayout.XTabLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * file describle:   商品管理的fragment
 */
class PersonalGoodsManagerFragment :  SuperBaseFragment<PersonalGoodsManagerContract.GoodsManagerPresenter>(),
        PersonalGoodsManagerContract.GoodsManagerView {


    private var adapter: PersonalShopGoodsViewPagerAdapter? = null
    private var titles: Array<String>? = null
    private var upCount: Int = 0
    private var downCount: Int = 0

    companion object {
        fun newInstance(extras: Bundle): PersonalGoodsManagerFragment {
           val fragment = PersonalGoodsManagerFragment()
            fragment.arguments=extras
            return fragment
        }
    }

    override fun initView() {
        initViewPager()

        initToolbar()

        EventBus.getDefault().register(this)
    }

    private fun initToolbar() {
        mRootView.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            mActivity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On restore, childFragmentManager already holds the page fragments, so they are re-added
        // in list order with fresh presenters. Because adapter is then non-null, initViewPager()
        // keeps these pages and builds no new ones. Any exception here is only printed.
        savedInstanceState?.let {
            try {
                adapter = PersonalShopGoodsViewPagerAdapter(childFragmentManager)
                // 恢复时标题尚未加载
                if (titles == null) titles = UiUtils.getStringArray(R.array.goods_manager)
                val fragments = childFragmentManager.fragments
                if(fragments!=null){
                    for(i in 0 until fragments.size){
                        val fragment = (fragments[i] as PersonalGoodsManagerPageFragment)
                        // Index i serves as both the page index given to the presenter and the
                        // index into titles.
                        GoodsManagerPagePresenter(fragment,i,refresh())
                        adapter?.addFragment(fragment)
                        adapter?.addTitle(titles!![i])
                    }
                }
            }catch (e: Exception){e.printStackTrace()}
        }
    }

    private fun initViewPager() {
        titles = UiUtils.getStringArray(R.array.goods_manager)
        if(adapter == null){
            adapter = PersonalShopGoodsViewPagerAdapter(childFragmentManager)
            for(i in titles!!.indices){
                adapter?.addTitle(titles!![i])
                val factory = PersonalGoodsManagerPageFragment.Factory
                val fragment = factory.newInstance()
                GoodsManagerPagePresenter(fragment,i,refresh())
                adapter!!.addFragment(fragment)
            }
        }
        mRootView.findViewById<ViewPager>(R.id.view_pager).adapter = adapter
        mRootView.findViewById<XTabLayout>(R.id.tab_layout).setupWithViewPager(mRootView.findViewById(R.id.view_pager))
        // Setting the limit to the title count keeps every page alive, so switching tabs does not
        // recreate them.
        mRootView.findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = titles!!.size
    }

    override fun refresh(): String? {
        return arguments?.getString("id")
    }

    override fun select(index: Int) {
         setLoadingState(index)
    }

    override fun indexOf(state: Any?): Int {
        return getStateForData(state)
    }

    /**
     * Called for lazy loading, since isLazyLoad() returns true. The presenter must already be set,
     * which the activity's initData() does.
     */
    override fun loadData() {
        presenter.initView()
    }

    override fun showCounts(counts: GoodsCountResponse?) {
        // A null response shows zero for both counts.
        upCount = if (counts != null) counts.upCount else 0
        downCount = if (counts != null) counts.downCount else 0
        updateTabTitles()
    }

    private fun updateTabTitles() {
        // Only indices 0 and 1 are rewritten, so titles and the tab layout need at least two
        // entries. The first holds the up count and the second the down count.
        titles!![0] = UiUtils.getFormattedString(R.string.putaway_up1, upCount)
        titles!![1] = UiUtils.getFormattedString(R.string.putaway_down1, downCount)

        val firstTab: XTabLayout.Tab? = mRootView.findViewById<XTabLayout>(R.id.tab_layout).getTabAt(0)
        firstTab!!.setText(titles!![0])
        val secondTab: XTabLayout.Tab? = mRootView.findViewById<XTabLayout>(R.id.tab_layout).getTabAt(1)
        secondTab!!.setText(titles!![1])
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int  = R.layout.fragment_personalgoodsmanager


    /*实现app的更新ui操作》》》》》*/

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clickMain(event : LevelRecord) {
        // Moves one item between the counts without a new request. Level 1 moves it from up to
        // down; any other level moves it from down to up. For example, with up 5 and down 2, a
        // level-1 event gives up 4 and down 3.
        if (event.level == 1) { // 下架
            downCount++
            upCount--
        } else { // 上架
            downCount--
            upCount++
        }

        updateTabTitles()
    }


    override fun isLazyLoad(): Boolean = true


}
