/*
 * Shows one personal shop: a header with the shop's design image, logo, name, introduction and
 * level marks, above two tab-and-pager pairs. The first pair holds TICKETS pages and the second
 * holds pages for the other type. loadData asks the presenter to initialise, the presenter answers
 * through showGoods, and picking a type in the title view shows a loading dialog and calls
 * presenter.loadGoods until refresh hides the dialog. The ready flags let each pager and the
 * header be built once, while the titles list is saved with the instance state and restored in
 * onCreate. Scrolling the app bar switches the toolbar between transparent and white and swaps the
 * matching icon set.
 */
package com.prirelix.lemai.ui.personalshop.shopdetail.type0

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.view.View

import com.prirelix.lemai.R
import com.prirelix.lemai.adapter.viewpageradapter.PersonalShopGoodsViewPagerAdapter
import com.prirelix.lemai.base.SuperBaseFragment
import com.prirelix.lemai.data.response.ShopDetailResponse
import com.prirelix.lemai.ui.personalshop.shopdetail.type0.page.PersonalShopDetailPageFragment
import com.prirelix.lemai.ui.personalshop.shopdetail.type0.page.ShopDetailPagePresenter
import com.prirelix.lemai.ui.searchabout.editsearch.EditSearchActivity
import com.prirelix.lemai.utils.ImageLoader2
import com.prirelix.lemai.utils.Logger
import com.prirelix.lemai.utils.ShareUtils
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.utils.SettingsManager
import com.prirelix.lemai.view.PersonalShopGoodsTypeTitleView
import com.prirelix.lemai.view.PersonalShopGoodsTypeTitleView.TYPE
import com.prirelix.lemai.view.dialog.LoadingDialog
import kotlinx.android.synthetic.main.fragment_personalshopdetail.view.*

/**
 * 个人店铺
 */
class PersonalShopDetailFragment : SuperBaseFragment<ShopDetailContract.Presenter>(),
    View.OnClickListener,
    ShopDetailContract.View {
    // Holds only the most recently created dialog.
    private var loadingDialog: LoadingDialog? = null

    // Adapter for the TICKETS pager (view_pager), and the next one is for view_pager1; both are
    // created in initToolbar on childFragmentManager.
    private var viewPagerAdapter: PersonalShopGoodsViewPagerAdapter? = null
    private var viewPagerAdapter1: PersonalShopGoodsViewPagerAdapter? = null
    // Starts as TICKETS, so the first showGoods builds the ticket pager; onClick also reads it to
    // pick the search arguments.
    private var typeSelectedString: TYPE? = TYPE.TICKETS
    // Is "0" when opened from the bottom bar and "1" otherwise; getKeyword returns it to each page
    // presenter, and onResume copies it into settings.
    private var sourceFlag = "0"

    // initToolbar must run first because it sets sourceFlag and creates the adapters that
    // showGoods fills.
    override fun initView() {
        initToolbar()
        bindListeners()
    }

    // Stays "0" until showGoods reads the shop's id, and updateHeaderIcons uses white icons while
    // it is "0".
    private var shopId = "0"
    override fun onResume() {
        super.onResume()
        // On API 23 and above the status bar becomes transparent with light-bar styling, and older
        // versions get a solid colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            UiUtils.setLightStatusBarColor(mActivity, Color.argb(0, 255, 255, 255))
        } else {
            UiUtils.setStatusBarColor(mActivity, UiUtils.getColor(R.color.status_bar_color))
        }
        // Runs on every resume, so the settings' userAvatar field keeps the flag of whichever
        // instance resumed last.
        SettingsManager.getInstance().userAvatar = sourceFlag
        Logger.logMessage(SettingsManager.getInstance().userAvatar + "...type")
    }

    private fun initToolbar() {
        // When opened from the bottom bar, the navigation icon is removed and sourceFlag is "0".
        if (isFromBottomBar()) {
            mRootView.toolbar.navigationIcon = null
            sourceFlag = "0"
        } else {
            sourceFlag = "1"
        }

        // The null checks keep existing adapters, and the pages already added to them, if initView
        // runs again.
        if (viewPagerAdapter == null) {
            viewPagerAdapter = PersonalShopGoodsViewPagerAdapter(childFragmentManager)
        }
        if (viewPagerAdapter1 == null) {
            viewPagerAdapter1 = PersonalShopGoodsViewPagerAdapter(childFragmentManager)
        }
    }

    private fun isFromBottomBar(): Boolean {
        // Missing arguments or a missing key give false.
        return arguments?.getBoolean("from_bottom_bar") ?: false
    }

    private fun bindListeners() {
        mRootView.iv_share.setOnClickListener(this)
        mRootView.iv_search.setOnClickListener(this)
        // Back finishes the activity only when the fragment was not opened from the bottom bar.
        mRootView.toolbar.setNavigationOnClickListener {
            if (arguments?.getBoolean("from_bottom_bar")!!.not()) {
                mActivity.finish()
            }
        }
        mRootView.title_view.setOnClickListener(object :
            PersonalShopGoodsTypeTitleView.TypeChangeListener {
            override fun onTypeSelected(type: TYPE) {
                // Stores the type before loading, because showGoods reads it to choose which pager
                // pair to show or build.
                typeSelectedString = type
                showLoadingDialog()
                presenter.loadGoods(type)
            }
        })


        // verticalOffset is zero or negative as the bar collapses, so -verticalOffset is the
        // distance scrolled. For example, -120 gives 120 < 180, a transparent toolbar and icons
        // from updateHeaderIcons, while -200 gives 200 ≥ 180, a white toolbar and black icons.
        mRootView.appbar_layout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (-verticalOffset < 180) {
                mRootView.toolbar.setBackgroundColor(UiUtils.getColor(R.color.transparent))
                updateHeaderIcons()
            } else {

                if (arguments?.getBoolean("from_bottom_bar")!!.not()) {
                    mRootView.toolbar.setNavigationIcon(R.mipmap.icon_back_black)
                }

                mRootView.toolbar.setBackgroundColor(UiUtils.getColor(R.color.white))
                mRootView.iv_search.setImageResource(R.mipmap.icon_search_black)
                mRootView.iv_collect.setImageResource(R.mipmap.icon_collect_black)
                mRootView.iv_share.setImageResource(R.mipmap.icon_share_black)
            }
        }
    }

    override fun loadData() {
        // Only the header flag is reset, so the next showGoods refills the header but keeps any
        // pagers already built.
        shopInfoLoaded = false
        presenter.initView()
    }

    override fun getKeyword(): String {
        return sourceFlag
    }

    // shopInfoLoaded, ticketTabsReady and goodsTabsReady guard the header, the TICKETS pager and
    // the other pager; each block runs once while its flag is false.
    private var shopInfoLoaded = false
    private var ticketTabsReady = false
    private var goodsTabsReady = false
    private var lists: MutableList<ShopDetailResponse.CategoryItem> = mutableListOf()
    private var shopPhone: String = ""
    // Saves the share text and user state, copies the categories, shows the pager pair for the
    // current type (building it the first time), and then fills the header once.
    override fun showGoods(response: ShopDetailResponse) {
        val mkShop = response.mkShop
        SettingsManager.getInstance().setShareText(mkShop.shareText)
        // A null userState is stored as "0".
        SettingsManager.getInstance().userState = mkShop.userState ?: "0"
        val goodsTypes = response.goodsTypes
        lists.clear()
        lists.addAll(goodsTypes)
        titles.clear()
        if (typeSelectedString == TYPE.TICKETS) {
            mRootView.tab_layout.visibility = View.VISIBLE
            mRootView.tab_layout1.visibility = View.GONE
            mRootView.view_pager.visibility = View.VISIBLE
            mRootView.view_pager1.visibility = View.GONE
            if (!ticketTabsReady) {
                // More than 5 categories make the tabs scrollable, and 5 or fewer keep them
                // fixed-width; for example, 6 categories give MODE_SCROLLABLE.
                if (goodsTypes.size > 5) {
                    mRootView.tab_layout.tabMode = TabLayout.MODE_SCROLLABLE
                } else {
                    mRootView.tab_layout.tabMode = TabLayout.MODE_FIXED
                }

                // Each category becomes one page whose Bundle carries its id, the ticket flag and
                // from_bottom_bar. A ShopDetailPagePresenter is built with that page and the
                // keyword, and the fragment and title are added to the adapter in the same order.
                for (i in lists.indices) {
                    val title = lists[i].title
                    val bundle = Bundle()
                    bundle.putString("id", lists[i].id)
                    bundle.putBoolean("ticket_type", typeSelectedString == TYPE.TICKETS)
                    bundle.putBoolean("from_bottom_bar", isFromBottomBar())
                    val fragment =
                        PersonalShopDetailPageFragment.newInstance(
                            bundle
                        )
                    ShopDetailPagePresenter(fragment, getKeyword())
                    viewPagerAdapter?.addFragment(fragment)
                    titles.add(title)
                    viewPagerAdapter?.addTitle(title)
                }
                mRootView.view_pager.adapter = viewPagerAdapter
                mRootView.tab_layout.setupWithViewPager(mRootView.view_pager)
                // Setting the limit to the category count keeps every page alive; for example, 4
                // categories give a limit of 4.
                mRootView.view_pager.offscreenPageLimit = goodsTypes.size
                // Later responses for this type only toggle visibility, so their categories never
                // change these tabs.
                ticketTabsReady = true
            }
        } else {

            mRootView.tab_layout1.visibility = View.VISIBLE
            mRootView.tab_layout.visibility = View.GONE
            mRootView.view_pager1.visibility = View.VISIBLE
            mRootView.view_pager.visibility = View.GONE
            if (!goodsTabsReady) {
                if (goodsTypes.size > 5) {
                    mRootView.tab_layout1.tabMode = TabLayout.MODE_SCROLLABLE
                } else {
                    mRootView.tab_layout1.tabMode = TabLayout.MODE_FIXED
                }
                for (i in lists.indices) {
                    val title = lists[i].title
                    val bundle = Bundle()
                    bundle.putString("id", lists[i].id)
                    // This branch runs only for a non-TICKETS type, so the flag is false here.
                    bundle.putBoolean("ticket_type", typeSelectedString == TYPE.TICKETS)
                    bundle.putBoolean("from_bottom_bar", isFromBottomBar())
                    val fragment =
                        PersonalShopDetailPageFragment.newInstance(
                            bundle
                        )
                    ShopDetailPagePresenter(fragment, getKeyword())
                    viewPagerAdapter1?.addFragment(fragment)
                    titles.add(title)
                    viewPagerAdapter1?.addTitle(title)
                }
                mRootView.view_pager1.adapter = viewPagerAdapter1
                mRootView.tab_layout1.setupWithViewPager(mRootView.view_pager1)
                mRootView.view_pager1.offscreenPageLimit = goodsTypes.size
                goodsTabsReady = true
            }
        }

        // 设计图
        if (!shopInfoLoaded) {
            // This runs once after each loadData because shopInfoLoaded is set right after.
            ImageLoader2.loadImage(mActivity, mRootView.iv_shop_design, mkShop.shopDesign)
            ImageLoader2.loadAvatar(mActivity, mRootView.iv_shop_logo, mkShop.shopLogo)
            mRootView.tv_shop_name.text = mkShop.shopName
            mRootView.tv_shop_introduce.text = mkShop.shopIntroduce
            shopInfoLoaded = true
            // A null shop id becomes "0", which keeps the white header icons.
            shopId = mkShop.shopId ?: "0"
            shopPhone = mkShop.shopPhone
            updateHeaderIcons()
            // A shopLevel of 1, 2 or 3 adds one mark label, and any other value or null leaves the
            // marks list empty.
            val isNewTrade = mkShop.shopLevel?.toInt() ?: 0
            val mMarks = java.util.ArrayList<String>()
            when(isNewTrade) {
                1 -> mMarks.add("麦店")
                2 -> mMarks.add("白金")
                3 -> mMarks.add("钻石")
            }

            mRootView.layout_marks.setData(mMarks)
        }
    }

    private fun updateHeaderIcons() {
        // While shopId is "0" the icons are white, and once a real id is loaded they are black,
        // including while the toolbar is transparent.
        val typeFrom = shopId == "0"
        if (typeFrom) {
            if (arguments?.getBoolean("from_bottom_bar")!!.not()) {
                mRootView.toolbar.setNavigationIcon(R.mipmap.icon_back_white)
            }
            mRootView.iv_search.setImageResource(R.mipmap.icon_search_white)
            mRootView.iv_collect.setImageResource(R.mipmap.icon_collect_white)
            mRootView.iv_share.setImageResource(R.mipmap.icon_share_white)
        } else {
            if (arguments?.getBoolean("from_bottom_bar")!!.not()) {
                mRootView.toolbar.setNavigationIcon(R.mipmap.icon_back_black)
            }
            mRootView.iv_search.setImageResource(R.mipmap.icon_search_black)
            mRootView.iv_collect.setImageResource(R.mipmap.icon_collect_black)
            mRootView.iv_share.setImageResource(R.mipmap.icon_share_black)
        }
    }

    fun showLoadingDialog() {
        // Each call hides any earlier dialog before creating a new one, and refresh hides the one stored last.
        loadingDialog?.hideLoading()
        loadingDialog = LoadingDialog(mActivity)
        loadingDialog?.showLoading()
    }

    override fun refresh() {
        loadingDialog?.hideLoading()
    }

    private val titles = ArrayList<String>()
    // Search opens EditSearchActivity with 2 and 3 for TICKETS and with 0 and 2 otherwise, and
    // share uses the stored phone and the displayed shop name.
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_search -> {
                if (PersonalShopGoodsTypeTitleView.TYPE.TICKETS == typeSelectedString) {
                    EditSearchActivity.startWithSecondType(
                        mActivity,
                        2,
                        3
                    )
                } else {
                    EditSearchActivity.startWithSecondType(
                        mActivity,
                        0,
                        2
                    )
                }
            }
            R.id.iv_share -> {
                // The name is read from the TextView, so it is whatever showGoods last wrote
                // there.
                ShareUtils.shareMiniProgram(shopPhone, mRootView.tv_shop_name.text.toString(), null)
            }
        }
    }

    companion object Factory {
        /**
         * Holds the simple class name.
         */
        val logTag: String = PersonalShopDetailFragment::class.java.simpleName

        fun newInstance(extras: Bundle): PersonalShopDetailFragment {
            val fragment =
                PersonalShopDetailFragment()
            // The extras become the arguments, and isFromBottomBar and the navigation code read
            // from_bottom_bar from them.
            fragment.arguments = extras
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Restore the tab titles and reattach presenters to the recreated page fragments
        if (savedInstanceState != null) {
            try {
                // Reads the list that onSaveInstanceState stored under "title".
                val titleTmps =
                    savedInstanceState.getStringArrayList("title")
                titles.clear()
                titles.addAll(titleTmps)

                val fragmentList = childFragmentManager.fragments
                if (fragmentList != null) {
                    for (i in fragmentList.indices) {
                        // A child that is not a page fragment, or fewer titles than fragments,
                        // throws. The catch below only prints the stack trace, so no page after
                        // that point is added.
                        val fragment =
                            fragmentList[i] as PersonalShopDetailPageFragment
                        ShopDetailPagePresenter(
                            fragment,
                            sourceFlag
                        )
                        viewPagerAdapter?.addFragment(fragment)
                        viewPagerAdapter?.addTitle(titles.get(i))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the titles so onCreate can pair them with the recreated child fragments by index.
        outState?.putStringArrayList("title", titles);

        super.onSaveInstanceState(outState)
    }

    override fun select(pos: Int) {
        setLoadingState(pos)
    }

    override fun indexOf(`object`: Any?): Int {
        return getStateForData(`object`)
    }

    // Supplies the layout whose views mRootView reaches through the synthetic imports.
    override fun getLayoutId(): Int {
        return R.layout.fragment_personalshopdetail
    }

    override fun isLazyLoad(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
