/*
 * Shows one shop's detail page: a header with the shop's info, a category list on the left and a
 * goods list on the right that pages by pull-up load. When the base class calls loadData, it asks
 * the presenter to initialise. The presenter calls back showCategories, which fills the left list
 * and requests the first page for category "-1". showGoods then feeds results to the right list. A
 * dialog switches between coupon and goods mode, a scroll listener recolours the toolbar, and
 * EventBus SelectionState events received between onStart and onStop are forwarded to the
 * presenter.
 */
package com.prirelix.lemai.ui.personalshop.shopdetail.type1

import android.app.AlertDialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.prirelix.lemai.R
import com.prirelix.lemai.adapter.viewpageradapter.PersonalShopGoodsViewPagerAdapter
import com.prirelix.lemai.base.SuperBaseFragment
import com.prirelix.lemai.data.event.SelectionState
import com.prirelix.lemai.data.response.GoodsListResponse
import com.prirelix.lemai.data.response.ShopDetailResponse
import com.prirelix.lemai.ui.searchabout.editsearch.EditSearchActivity
import com.prirelix.lemai.utils.ImageLoader2
import com.prirelix.lemai.utils.Logger
import com.prirelix.lemai.utils.SettingsManager
import com.prirelix.lemai.utils.ShareUtils
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.view.FocusedTextView
import com.prirelix.lemai.view.PersonalShopDetailType1LeftLayout
import com.prirelix.lemai.view.PersonalShopDetailType1RightLayout
import com.prirelix.lemai.view.PersonalShopGoodsTypeTitleView
import com.prirelix.lemai.view.UserMarksLayout
import com.prirelix.lemai.view.dialog.LoadingDialog
import com.prirelix.lemai.view.imageview.CircleImageView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @ClassName:      PersonalShopDetail1Fragment
 * @PackageName:    com.prirelix.lemai.ui.personalshop.shopdetail.type1
 * @Description:    个人店铺详情1样式
 */
class PersonalShopDetail1Fragment : SuperBaseFragment<ShopDetailContract.ShopDetailPresenter>(), View.OnClickListener, ShopDetailContract.ShopDetailView {

    /**
     * Returns shopKind, which initState sets to "0" when opened from the bottom bar and "1"
     * otherwise.
     */
    override fun getShopId(): String {
        return shopKind
    }

    private var loadingDialog: LoadingDialog? = null //加载框

    /**
     * Cleared by loadData and set by showCategories once the header is filled, so the header is
     * filled once per loadData call.
     */
    private var dataLoaded = false          //数据是否初始化过

    private var hasTicketsLoaded = false    //是否优惠券数据初始化过
    private var hasGoodsLoaded = false      //是否商品数据初始化过

    private var couponAdapter: PersonalShopGoodsViewPagerAdapter? = null     //优惠券adapter
    private var goodsAdapter: PersonalShopGoodsViewPagerAdapter? = null      //商品adapter

    /**
     * "-1" is the category requested after categories load; load-more reuses whatever value is
     * stored here.
     */
    private var selectedKind = "-1"

    /**
     * Chooses the search screen in onClick and which loaded flag showCategories sets; changed only
     * by the type dialog.
     */
    private var goodsType = PersonalShopGoodsTypeTitleView.TYPE.TICKETS // 默认加载优惠券

    private var shopKind = "0"    // 0表示从底部tab进入，1表示从上一page进入

    /**
     * Filled from the shop info; "0" gives white toolbar icons in applyToolbarIcons, and any other
     * value gives black ones.
     */
    private var shopStatus = "0"    // activity显示状态，如toolbar颜色等


    private var shopCode : String = ""
    /**
     * Index 0 of the type dialog sets true; returned by isSpecialShop and matched against
     * SelectionState.checked.
     */
    private var couponMode = true         // true优惠券模式 false商品模式

    companion object Factory{
        private val TAG: String = PersonalShopDetail1Fragment::class.java.simpleName

        /**
         * 获取TAG
         */
        fun getFragmentTag(): String {
            return TAG
        }

        fun newInstance(bundle:Bundle): PersonalShopDetail1Fragment {
            val fragment = PersonalShopDetail1Fragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_personalshopdetail1
    }

    override fun isLazyLoad(): Boolean {
        return true
    }

    override fun initView() {
        initState()
        initListener()
    }

    override fun onResume() {
        super.onResume()
        // From API 23 the status bar gets light-style icons over a fully transparent colour (alpha
        // 0); older versions get a fixed colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            UiUtils.setLightStatusBarColor(mActivity, Color.argb(0, 255, 255, 255))
        } else {
            //设置状态栏颜色
            UiUtils.setStatusBarColor(mActivity, UiUtils.getColor(R.color.status_bar_color))
        }
        SettingsManager.getInstance().userAvatar = shopKind
        Logger.logMessage("${SettingsManager.getInstance().userAvatar}...type")
    }

    /**
     * 初始化参数状态
     */
    private fun initState() {
        // Opened from the bottom bar there is nowhere to go back to, so the navigation icon is
        // removed.
        shopKind = if(isFromBottomBar()) {
            val toolbar = mRootView.findViewById<Toolbar>(R.id.toolbar)
            toolbar.navigationIcon = null
            "0"
        }else "1"

        // Null checks keep existing adapters if the view is built again.
        if(couponAdapter == null) couponAdapter = PersonalShopGoodsViewPagerAdapter(childFragmentManager)
        if(goodsAdapter == null) goodsAdapter = PersonalShopGoodsViewPagerAdapter(childFragmentManager)
    }

    /**
     * 是否从底部Bar进入
     */
    private fun isFromBottomBar():Boolean{
        // Missing arguments or a missing key both give false.
        return arguments?.getBoolean("from_bottom_bar") ?: false
    }

    /**
     * 初始化view监听
     */
    private fun initListener(){
        val listener = this
        mRootView.findViewById<ImageView>(R.id.iv_share).setOnClickListener(listener)
        mRootView.findViewById<TextView>(R.id.tv_search).setOnClickListener(listener)

        mRootView.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The same flag blocks finishing the activity when it is a bottom bar tab.
                if(!arguments!!.getBoolean("from_bottom_bar")) mActivity.finish()
            }
        })

        mRootView.findViewById<RelativeLayout>(R.id.rl_choose_type).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                showGoodsTypeDialog()
            }
        })

        mRootView.findViewById<AppBarLayout>(R.id.appbar_layout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener{
            /**
             * @param appBarLayout 控制layout
             * @param i 控制layout滑动
             */
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, i: Int) {
                // i is the app bar's vertical offset, 0 when fully expanded and more negative as
                // it collapses. For example, i = -100 keeps a transparent toolbar with
                // status-based icons, while i = -200 passes 180 and switches to a white toolbar
                // with black icons.
                if (-i < 180) {
                    mRootView.findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(UiUtils.getColor(R.color.transparent))
                    applyToolbarIcons()
                } else {
                    if(!arguments!!.getBoolean("from_bottom_bar")) mRootView.findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.mipmap.icon_back_black)
                    mRootView.findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(UiUtils.getColor(R.color.white))
                    mRootView.findViewById<ImageView>(R.id.iv_collect).setImageResource(R.mipmap.icon_collect_black)
                    mRootView.findViewById<ImageView>(R.id.iv_share).setImageResource(R.mipmap.icon_share_black)
                }
            }
        })

        // 点击左侧服务类型
        mRootView.findViewById<PersonalShopDetailType1LeftLayout>(R.id.ll_left).setOnItemClickListener(object :PersonalShopDetailType1LeftLayout.OnItemClickListener{
            // This parameter hides the shopKind field, so the field keeps its entry value and only
            // selectedKind changes.
            override fun onItemClick(shopKind: String) {
                selectedKind = shopKind
                // 传值要加载的服务id
                presenter?.loadGoods(true, shopKind)
            }
        })

        // Pull-down refresh is turned off, so paging only happens through load-more.
        mRootView.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(false)

        mRootView.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener(object : com.scwang.smartrefresh.layout.listener.OnLoadMoreListener{
            override fun onLoadMore(refreshlayout: RefreshLayout) {// 上拉加载
                presenter?.loadGoods(false, selectedKind)
            }
        })
    }

    /**
     * 展示商品类型：优惠券/商品
     */
    private fun showGoodsTypeDialog() {
        val builder = AlertDialog.Builder(mActivity)
        val goodsTypes = UiUtils.getStringArray(R.array.goods_type)
        // which is the tapped index: 0 means coupons, and any other index means goods, for both
        // couponMode and goodsType.
        builder.setItems(goodsTypes as Array<CharSequence>) { dialog, which ->
            couponMode = which == 0
            mRootView.findViewById<TextView>(R.id.tv_type).text = goodsTypes[which]
            mRootView.findViewById<TextView>(R.id.tv_search).text = UiUtils.getString(if (which == 0) R.string.search_coupon else R.string.search_goods)
            if(which == 0){
                goodsType = PersonalShopGoodsTypeTitleView.TYPE.TICKETS
            }else{
                goodsType = PersonalShopGoodsTypeTitleView.TYPE.GOODS
            }

            // Shows the loading dialog before the presenter loads the new type; hideProgress
            // closes it.
            refresh()
            presenter.loadByType(goodsType)
        }.show()
    }

    override fun select(checkIndex: Int) {
        setLoadingState(checkIndex)
    }

    override fun indexOf(data: Any): Int {
        return getStateForData(data)
    }


    /**
     * Clearing the flag makes the next showCategories fill the header again.
     */
    override fun loadData() {
        dataLoaded = false
        presenter.initView()
    }

    /**
     * Returns the current coupon/goods mode, not a property of the shop.
     */
    override fun isSpecialShop(): Boolean {
        return couponMode
    }

    /**
     * 展示服务种类列表和数据列表
     */
    override fun showCategories(response: ShopDetailResponse) {
        // 加载店铺
        val mkShop = response.shopInfo
        // A null state is stored as "0".
        SettingsManager.getInstance().userState = mkShop.state ?: "0"
        // 加载优惠券种类列表和详情
        val list : List<ShopDetailResponse.CategoryItem> = response.categories
        if(goodsType == PersonalShopGoodsTypeTitleView.TYPE.TICKETS){
            hasTicketsLoaded = true
        }else{
            hasGoodsLoaded = true
        }
        mRootView.findViewById<PersonalShopDetailType1LeftLayout>(R.id.ll_left).setData(list)

        // Each category load resets the selection and requests the first page of "-1", so a later
        // load-more continues that list.
        selectedKind = "-1"
        presenter?.loadGoods(true, "-1")

        // 由于加载了多个视图，只有 第一次加载出来柜台信息
        if (!dataLoaded) {
            ImageLoader2.loadImage(mActivity, mRootView.findViewById<ImageView>(R.id.iv_shop_design), mkShop.designImage)
            ImageLoader2.loadAvatar(mActivity, mRootView.findViewById<CircleImageView>(R.id.iv_shop_logo), mkShop.logo)
            mRootView.findViewById<TextView>(R.id.tv_shop_name).text = mkShop.name
            mRootView.findViewById<FocusedTextView>(R.id.tv_shop_introduce).text = mkShop.introduce
            SettingsManager.getInstance().setShareText(mkShop.shareText)
            dataLoaded = true
            shopStatus = mkShop.shopStatus ?: "0"
            shopCode = mkShop.shopCode
            applyToolbarIcons()

            // 创建用户标签
            val markType = mkShop.markType ?: "0"
            // A value that is not a number makes parseInt throw. Values other than 1–3 leave the
            // list empty; for example "2" gives ["白金"].
            val mInt = Integer.parseInt(markType)
            // 麦店，白金，钻石
            val mtitlelists = ArrayList<String>()
            when (mInt) {
                1 -> mtitlelists.add("麦店")
                2 -> mtitlelists.add("白金")
                3 -> mtitlelists.add("钻石")
            }
            mRootView.findViewById<UserMarksLayout>(R.id.layout_marks).setData(mtitlelists)
        }
    }

    /**
     * 上拉加载是否状态
     */
    override fun setLoading(loading:Boolean){
        // false finishes load-more at once as successful and marks no more data; true clears the
        // no-more flag so paging can continue.
        if (!loading) {
            mRootView.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(0, true, true)
        } else {
            mRootView.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setNoMoreData(false)
            mRootView.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        }
    }

    /**
     * 展示商品列表
     */
    override fun showGoods(isRefresh:Boolean,isLoadMore:Boolean,mLists:List<GoodsListResponse.GoodsItem>) {
        // shopKind is passed along so the right list knows how the page was entered.
        mRootView.findViewById<PersonalShopDetailType1RightLayout>(R.id.ll_right).setData(isRefresh, isLoadMore, mLists, shopKind)
    }

    /**
     * 设置返回图标颜色
     */
    private fun applyToolbarIcons(){
        // Called when the header is filled and whenever the app bar is near expanded, so icons
        // follow shopStatus over the transparent toolbar.
        if(shopStatus == "0"){
            if(!arguments!!.getBoolean("from_bottom_bar")) mRootView.findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.mipmap.icon_back_white)
            mRootView.findViewById<ImageView>(R.id.iv_collect).setImageResource(R.mipmap.icon_collect_white)
            mRootView.findViewById<ImageView>(R.id.iv_share).setImageResource(R.mipmap.icon_share_white)
        }else{
            if(!arguments!!.getBoolean("from_bottom_bar")) mRootView.findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.mipmap.icon_back_black)
            mRootView.findViewById<ImageView>(R.id.iv_collect).setImageResource(R.mipmap.icon_collect_black)
            mRootView.findViewById<ImageView>(R.id.iv_share).setImageResource(R.mipmap.icon_share_black)
        }
    }

    override fun refresh() {
        // Any dialog already shown is hidden first, so only the newest one remains visible.
        loadingDialog?.hideLoading()
        loadingDialog = LoadingDialog(mActivity)
        loadingDialog?.showLoading()
    }

    override fun hideProgress() {
        loadingDialog?.hideLoading()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_share -> {
                val tvName = mRootView.findViewById<TextView>(R.id.tv_shop_name)
                // shopCode stays empty until showCategories has filled the header.
                ShareUtils.shareMiniProgram(shopCode, tvName.text.toString(), null)
            }
            R.id.tv_search -> {
                // Coupon mode and goods mode open the search screen with different argument pairs.
                if (goodsType == PersonalShopGoodsTypeTitleView.TYPE.TICKETS)
                    EditSearchActivity.startWithSecondType(mActivity,2,3)
                else EditSearchActivity.startWithSecondType(mActivity,0,2)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clickMain(event: SelectionState) {
        // The event is ignored when this page is not visible, has index -1, was opened from the
        // bottom bar, or its checked flag differs from couponMode.
        if (!userVisibleHint || event.index == -1 || isFromBottomBar() || event.checked != isSpecialShop()) return
        presenter.select(event.index)
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with onStop, so events arrive only while the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
