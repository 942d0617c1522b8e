/*
 * Shows the signed-in user's account page with balances, red-packet totals, status labels and
 * entries that open other screens. A load starts in loadData or a pull-to-refresh and goes to the
 * presenter's initView. showUserInfo, part of the view contract, fills the views and caches
 * verification, shop and binding state in fields. refresh stops the spinner and clears the loading
 * flag. onClick reads that cached state, so several entries refuse to open while loading is true.
 * The logged-out state is shown on the first load without a login, and when a FlagRecord event
 * arrives with enabled false.
 */
package com.prirelix.lemai.ui.main.usercenter

import android.Manifest
import android.annotation.SuppressLint
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.prirelix.lemai.R
import com.prirelix.lemai.base.SuperBaseFragment
import com.prirelix.lemai.data.entry.MemberCenterEntry
import com.prirelix.lemai.data.event.FlagRecord
import com.prirelix.lemai.data.response.DistributorInfoResponse
import com.prirelix.lemai.ui.login_register.login.LoginActivity
import com.prirelix.lemai.ui.orderabout.offlineorder.OfflineOrderActivity
import com.prirelix.lemai.ui.orderabout.onlineorder.OnlineOrderActivity
import com.prirelix.lemai.ui.personalshop.PersonalShopManagerActivity
import com.prirelix.lemai.ui.personalshop.open.PersonalShopActivity
import com.prirelix.lemai.ui.redpacketabout.balance.BalanceActivity
import com.prirelix.lemai.ui.redpacketabout.common.CommonRedPacketActivity
import com.prirelix.lemai.ui.redpacketabout.personalshop.PersonalShopRedPacketActivity
import com.prirelix.lemai.ui.redpacketabout.recommendredpacket.RecommendRedPacketActivity
import com.prirelix.lemai.ui.redpacketabout.withdraw.WithdrawActivity
import com.prirelix.lemai.ui.setting.SettingActivity
import com.prirelix.lemai.ui.shoppingcart.ShoppingCartActivity
import com.prirelix.lemai.ui.url.UrlActivity
import com.prirelix.lemai.ui.userabout.aboutus.AboutUsActivity
import com.prirelix.lemai.ui.userabout.collection.MyCollectionActivity
import com.prirelix.lemai.ui.userabout.fans.FansActivity
import com.prirelix.lemai.ui.userabout.invite.InviteActivity
import com.prirelix.lemai.ui.userabout.membercenterabout.membercenter.MemberCenterActivity
import com.prirelix.lemai.ui.userabout.shop.ChooseOpenShopActivity
import com.prirelix.lemai.ui.userabout.taskcenter.namecertification.NameCertificationActivity
import com.prirelix.lemai.ui.userabout.tradehistory.TradeHistoryActivity
import com.prirelix.lemai.utils.AppUtils
import com.prirelix.lemai.utils.ImageLoader2
import com.prirelix.lemai.utils.LocationHelper
import com.prirelix.lemai.utils.PhoneUtils
import com.prirelix.lemai.utils.PrefsUtils
import com.prirelix.lemai.utils.StringFormatUtils
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.utils.SettingsManager
import com.prirelix.lemai.view.GetGiftDialog
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_usercenter.*
import kotlinx.android.synthetic.main.fragment_usercenter.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserCenterFragment : SuperBaseFragment<UserCenterContract.Presenter>(), View.OnClickListener, UserCenterContract.View {
    /**
     * Built fresh in every showUserInfo call. Until then it is uninitialized, which the
     * member-center click checks before using it.
     */
    private lateinit var mMemberCenterEntry: MemberCenterEntry
    /**
     * Server verification flag: 1 means verified. Any other value, including the initial 0, makes
     * checkVerified fail and show the certification prompt.
     */
    private var verityStatus: Int = 0
    private var rxPermissions: com.tbruyelle.rxpermissions2.RxPermissions? = null
    /**
     * Created lazily on the first granted permission request, reused afterwards and stopped in
     * onDestroy.
     */
    private var cache: LocationHelper? = null
    /**
     * Both shop flags stay false until the first successful showUserInfo.
     */
    private var hasShopPermission: Boolean = false
    private var isShopManager: Boolean = false
    /**
     * True from the moment a load starts until refresh() runs. While it is set, the settings,
     * avatar, balance, shop, task-center and member-center entries show a toast and do nothing.
     */
    private var loading: Boolean = false
    private var referralCode: String? = null
    private var isZfbBound: Boolean = false

    /**
     * Account details copied from the last response and handed to SettingActivity; they stay empty
     * until the first load.
     */
    private var favorUserName = ""
    private var weixinUdid = ""
    private var zfbUserId = ""

    /**
     * select(3) passes the state straight to the base class's loading state. A logged-in user gets
     * a network load; otherwise placeholders are shown and the presenter is not called.
     */
    override fun loadData() {
        select(3)
        if (PrefsUtils.isLogin(mActivity)) {
            refreshData()
        } else {
            showLoginState()
        }
    }


    override fun initView() {
        super.initView()
        initRefresh()
        initClickListeners()
    }


    private fun initRefresh() {
        // Pairs with the unregister in onDestroy and lets loginEvent receive FlagRecord events.
        EventBus.getDefault().register(this)
        rxPermissions = com.tbruyelle.rxpermissions2.RxPermissions(mActivity)
        mRootView.refresh_layout.setColorSchemeColors(UiUtils.getColor(R.color.colorAccent))
        // The swipe callback calls the presenter directly instead of refreshData, since
        // refreshData returns early whenever isRefreshing is already true. When logged out, it
        // only stops the spinner through refresh().
        mRootView.refresh_layout.setOnRefreshListener {
            if (PrefsUtils.isLogin(mActivity)) {
                loading = true
                if (presenter != null) {
                    presenter!!.initView()
                }
            } else {
                refresh()
            }

        }
    }


    override fun onResume() {
        super.onResume()
        UiUtils.setTranslucentStatusBar(mActivity)
        // The marker stays visible until help has been opened once. The flag is persisted through
        // SettingsManager.
        mRootView.iv_new.visibility = if (!SettingsManager.getInstance().isClickHelp) View.VISIBLE else View.GONE
    }


    /**
     * Every entry routes to the single onClick below, which branches on the view id.
     */
    private fun initClickListeners() {
        mRootView.iv_setting.setOnClickListener(this)
        mRootView.tv_member_center.setOnClickListener(this)
        mRootView.cons_red_packet.setOnClickListener(this)
        mRootView.cons_recommend_red_packet.setOnClickListener(this)
        mRootView.cons_personal_shop_red_packet.setOnClickListener(this)
        mRootView.ll_online_order.setOnClickListener(this)
        mRootView.ll_offline_order.setOnClickListener(this)
        mRootView.ll_shopping_car.setOnClickListener(this)
        mRootView.ll_my_collection.setOnClickListener(this)
        mRootView.ll_my_vault.setOnClickListener(this)
        mRootView.ll_my_shop.setOnClickListener(this)
        mRootView.ll_task_center.setOnClickListener(this)
        mRootView.ll_my_tickets.setOnClickListener(this)
        mRootView.ll_open_shop.setOnClickListener(this)
        mRootView.ll_share_qr.setOnClickListener(this)
        mRootView.ll_about_us.setOnClickListener(this)
        mRootView.ll_trade_history.setOnClickListener(this)
        mRootView.cons_balance.setOnClickListener(this)
        mRootView.ll_fans.setOnClickListener(this)
        mRootView.tv_withdraw.setOnClickListener(this)
        mRootView.iv_avatar.setOnClickListener(this)
        mRootView.ll_benefit.setOnClickListener(this)
        mRootView.ll_lexin.setOnClickListener(this)
        mRootView.rl_new_user.setOnClickListener(this)
        mRootView.ll_help.setOnClickListener(this)

    }

    override fun onClick(view: View) {


        // Every entry, even one that only shows a toast, first requires login. A logged-out tap
        // opens LoginActivity and nothing else.
        if (!checkLogin()) {
            return
        }
        when (view.id) {
            R.id.iv_avatar, R.id.iv_setting -> {
                if (loading) {
                    UiUtils.showToast("数据加载中，请稍等")
                    return
                }
                // The flag passed on is true only when verityStatus is exactly 1.
                val landing = verityStatus == 1
                SettingActivity.start(mActivity, landing, favorUserName, weixinUdid, zfbUserId, isZfbBound)
            }

            R.id.ll_online_order -> {
                OnlineOrderActivity.start(mActivity)


            }
            R.id.ll_offline_order -> {
                OfflineOrderActivity.start(mActivity)

            }
            R.id.ll_my_collection -> {
                MyCollectionActivity.start(mActivity)

            }
            R.id.ll_shopping_car -> {
                ShoppingCartActivity.start(mActivity)
            }
            R.id.ll_trade_history -> {
                TradeHistoryActivity.start(mActivity)
            }
            // Same guard as settings: the verified flag handed to BalanceActivity is only
            // meaningful after a load has finished.
            R.id.cons_balance -> {
                if (loading) {
                    UiUtils.showToast("数据加载中，请稍等")
                    return
                }
                val verify = verityStatus == 1
                BalanceActivity.start(mActivity, verify)
            }
            R.id.cons_red_packet -> {
                CommonRedPacketActivity.start(mActivity)
            }
            R.id.cons_recommend_red_packet -> {
                RecommendRedPacketActivity.start(mActivity)
            }
            R.id.cons_personal_shop_red_packet -> {
                PersonalShopRedPacketActivity.start(mActivity)
            }

            // Checks run in this order: not loading, verified (otherwise the certification
            // dialog), then shop permission. A manager gets the management screen; anyone else
            // gets the opening screen with true.
            R.id.ll_my_shop -> {
                if (loading) {
                    UiUtils.showToast("数据加载中，请稍等")
                    return
                }
                if (checkVerified()) {
                    if (hasShopPermission) {
                        if (isShopManager) {
                            PersonalShopManagerActivity.start(mActivity)
                        } else {
                            PersonalShopActivity.start(mActivity, true)
                        }
                    } else {
                        UiUtils.showToast("暂无权限")
                    }
                }
            }

            // Opening a shop first needs camera, fine location and storage permissions; see
            // requestPermissions.
            R.id.ll_open_shop -> requestPermissions()


            // Marks help as seen, so onResume keeps the new-item marker hidden from now on.
            R.id.ll_help -> {
                UrlActivity.start(mActivity, "http://www.mall.example/static/help/index.html")
                SettingsManager.getInstance().setClickHelp(true)
                mActivity.iv_new.visibility = View.GONE
            }

            R.id.ll_benefit -> UrlActivity.start(mActivity, "http://www.mall.example/static/index.html")


            R.id.ll_lexin -> UrlActivity.start(mActivity, "http://www.mall.example/static/lexin.html")


            R.id.ll_fans -> FansActivity.start(mActivity)

            R.id.ll_about_us -> AboutUsActivity.start(mActivity)

            R.id.ll_share_qr -> InviteActivity.start(mActivity)


            // Both this entry and the vault entry only show the expect_tip string resource.
            R.id.ll_my_tickets -> {
                UiUtils.showToastRes(R.string.expect_tip)
            }

            R.id.ll_my_vault -> {
                UiUtils.showToastRes(R.string.expect_tip)
            }
            R.id.ll_task_center -> {
                if (loading) {
                    UiUtils.showToast("数据加载中，请稍等")
                    return
                }
                NameCertificationActivity.start(mActivity)
            }
            // This entry has no loading guard. Before the first load, verityStatus is still 0, so
            // the certification dialog appears instead.
            R.id.tv_withdraw -> {
                if (checkVerified()) {
                    WithdrawActivity.start(mActivity, 4)
                }
            }
            R.id.rl_new_user -> UrlActivity.start(mActivity, "http://www.mall.example/static/teach/index.html")

            R.id.tv_member_center -> {
                if (loading) {
                    UiUtils.showToast("数据加载中，请稍等")
                    return
                }
                // mMemberCenterEntry is lateinit and only assigned in showUserInfo. Before any
                // successful load, the user info is requested again instead.
                if (!::mMemberCenterEntry.isInitialized) {
                    refreshData()
                    UiUtils.showToast("数据加载中，请稍等")
                    return
                }
                MemberCenterActivity.start(mActivity, mMemberCenterEntry)
            }

        }
    }

    @SuppressLint("CheckResult")
    private fun requestPermissions() {
        // requestEachCombined emits one Permission for all three. granted is true only if every
        // one was granted. shouldShowRequestPermissionRationale is true if a denied one can still
        // be asked again; otherwise the user chose never ask again and gets the settings dialog.
        rxPermissions!!.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(Consumer<com.tbruyelle.rxpermissions2.Permission> { permission ->
            if (permission.granted) {
                // 用户已经同意该权限
                if (cache == null) {
                    // Location starts before the verification check, so it also runs for
                    // unverified users, who then see the certification dialog.
                    cache = LocationHelper(UiUtils.getContext())
                }
                cache!!.start(false)
                if (checkVerified()) {
                    ChooseOpenShopActivity.start(mActivity)
                }
            } else if (permission.shouldShowRequestPermissionRationale) {
                // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
            } else {
                // 用户拒绝了该权限，并且选中『不再询问』
                showPermissionDialog()
            }
        })
    }

    /**
     * Shown only after a permanent denial. The positive button opens this app's system settings
     * page, where the permission can still be granted.
     */
    private fun showPermissionDialog() {
        val builder = AlertDialog.Builder(mActivity)
        builder.setMessage(R.string.permission_tip2)
        builder.setPositiveButton(R.string.apply) { dialog, which -> PhoneUtils.openAppSettings(mActivity) }.setNegativeButton(R.string.cancel, null).show()
    }

    /**
     * Offered by checkVerified; confirming it jumps to name certification.
     */
    private fun showVerityDialog() {
        val builder = AlertDialog.Builder(mActivity)
        builder.setMessage(R.string.verity_tip)
        builder.setPositiveButton(R.string.sure) { dialog, which -> NameCertificationActivity.start(mActivity) }.setNegativeButton(R.string.cancel, null).show()
    }

    /**
     * Both contract methods delegate to the base fragment's loading-state handling.
     */
    override fun select(state: Int) {
        super.setLoadingState(state)
    }

    override fun indexOf(resultObject: Any): Int {
        return super.getStateForData(resultObject)
    }

    /**
     * Resets the visible fields to the logged-out placeholders, hides the labels and stops the
     * spinner.
     */
    private fun showLoginState() {
        ImageLoader2.loadResourceImage(mActivity, mRootView.iv_avatar, R.mipmap.icon_avatar)
        mRootView.tv_name.setText(R.string.un_login)
        mRootView.tv_balance.text = "- -"
        mRootView.tv_red_packet.text = "- -"
        mRootView.tv_recommend_red_packet.text = "- -"
        mRootView.tv_personal_shop_red_packet.text = "- -"
        mRootView.layout_marks.visibility = View.INVISIBLE
        mRootView.refresh_layout.isRefreshing = false
    }


    /**
     * The isRefreshing check keeps a second request from starting while one is already showing the
     * spinner. The spinner and loading flag are set before the presenter call, so clicks made
     * during the request are already refused.
     */
    private fun refreshData() {
        if (mRootView.refresh_layout.isRefreshing) {
            return
        }
        mRootView.layout_marks.visibility = View.VISIBLE
        mRootView.refresh_layout.isRefreshing = true
        loading = true
        presenter.initView()
    }

    /**
     * Caches the fields onClick depends on, rebuilds the member-center entry, updates labels and
     * amounts, and may open the gift dialog.
     */
    @SuppressLint("SetTextI18n")
    override fun showUserInfo(response: DistributorInfoResponse) {

        val info = response.info
        val userCount = response.userCount
        referralCode = response.mtkPath
        weixinUdid = info.weixinUdid
        zfbUserId = info.zfbUserId
        verityStatus = info.isVerify
        var verityStatusText = UiUtils.getString(if (verityStatus == 1) R.string.verity_pass else R.string.go_verity)
        mRootView.tv_verity_status.text = verityStatusText
        // The status text is computed and set, but the text view stays hidden; only the icon is
        // made visible.
        mRootView.tv_verity_status.visibility = View.GONE
        mRootView.iv_verity_status.visibility = View.VISIBLE
        favorUserName = info.favorUserName
        // Any nonzero isMai grants shop permission, so every tier that adds a label below also
        // enables the My Shop entry.
        hasShopPermission = info.isMai != 0
        isShopManager = info.isMShop == 1
        // A favorId of "0" counts as unbound, while a value such as "57" counts as bound.
        isZfbBound = info.favorId != "" && info.favorId != "0"
        val points = info.isMai
        mRootView.tv_personal_shop.setText(if (isShopManager) R.string.personal_shop_manager else R.string.open_shop)

        // A new entry is created on every load, so MemberCenterActivity always receives the latest
        // values. points comes from isMai and cardNo from the response's userCount.
        mMemberCenterEntry = MemberCenterEntry()
        mMemberCenterEntry.level = info.isChuangke
        mMemberCenterEntry.setStatus(info.isVip)
        mMemberCenterEntry.nickname = info.jifen
        mMemberCenterEntry.avatarUrl = info.tixianMoney
        mMemberCenterEntry.avatarUrl = info.tixianMoney
        mMemberCenterEntry.points = points
        mMemberCenterEntry.cardNo = userCount

        mRootView.layout_marks.visibility = View.VISIBLE

        // The avatar URL comes from PrefsUtils, not from this response. On success the circular
        // background is added. Both callbacks return false, so Glide still sets the image, or runs
        // its failure handling, itself.
        ImageLoader2.loadImageWithListener(mActivity, mRootView.iv_avatar, PrefsUtils.getAvatar(mActivity), object : RequestListener<Any> {
            override fun onResourceReady(resource: Any?, model: Any?, target: Target<Any>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                mRootView.iv_avatar.setBackgroundResource(R.drawable.bg_elevation_circle)
                return false
            }

            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Any>?, isFirstResource: Boolean): Boolean {
                return false
            }
        })


        mRootView.tv_name.text = PrefsUtils.getNickName(mActivity)
        // Persisted under the "real_name" key with the last argument true.
        PrefsUtils.putString(mActivity, "real_name", info.realName, true)
        // Labels are added in a fixed order: agent, supplier, verified, then at most one tier
        // label. Example: isAgent = 1, isSupplier = 0, isVerify = 1 and isMai = 2 give three
        // labels, with the tier-2 one last. An isMai outside 1..3 adds no tier label.
        val marks = ArrayList<String>()


        if (info.isAgent == 1) {
            marks.add("代理")
        }
        if (info.isSupplier == 1) {
            marks.add("商家")
        }
        if (info.isVerify == 1) {
            marks.add("实名")
        }

        when (points) {
            1 -> marks.add("麦店")
            2 -> marks.add("白金")
            3 -> marks.add("钻石")
            else -> {
            }
        }


        mRootView.layout_marks.setData(marks)

        // Only the balance is wrapped in the price format string; the three red-packet totals show
        // the bare formatted amount.
        mRootView.tv_balance.text = UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatMoney(info.nTixianMoney))
        mRootView.tv_red_packet.text = StringFormatUtils.formatMoney(info.nTongHongBao)
        mRootView.tv_recommend_red_packet.text = StringFormatUtils.formatMoney(info.reAmountHb)
        mRootView.tv_personal_shop_red_packet.text = StringFormatUtils.formatMoney(info.nMaiHongBao)
        var versionName = AppUtils.getVersionName(mActivity)
        mRootView.tv_version.text = UiUtils.getFormattedString(R.string.version_name, versionName)
        val lqMoney = response.lqMoney
        val syMoney = response.getSyMoney()
        // The gift dialog opens only when both amounts are non-empty. The check runs on every
        // successful load, pull-to-refresh included.
        if (!TextUtils.isEmpty(lqMoney) && !TextUtils.isEmpty(syMoney)) {
            val welfareDialog = GetGiftDialog(mActivity)
            welfareDialog.show()
            welfareDialog.showGiftAmount(lqMoney, syMoney)
        }
    }


    /**
     * This is the only place loading is cleared, so every load has to end here before the guarded
     * entries work again.
     */
    override fun refresh() {
        mRootView.refresh_layout.isRefreshing = false
        loading = false
    }


    /**
     * The location helper exists only if a permission request was ever granted, hence the null
     * check.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if (cache != null) {
            cache!!.stop()
        }
    }

    /**
     * Delivered on the main thread because it touches views. Only enabled false is handled, by
     * switching to the logged-out view; an enabled event changes nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginEvent(event: FlagRecord) {
        if (!event.enabled) {
            showLoginState()
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_usercenter
    }

    override fun isLazyLoad(): Boolean {
        return true
    }

    /**
     * Returns true only for verityStatus 1. Otherwise it opens the certification dialog and
     * returns false, so callers just stop.
     */
    private fun checkVerified(): Boolean {
        if (verityStatus != 1) {
            showVerityDialog()
            return false
        }
        return true
    }

    /**
     * Returns false and opens LoginActivity when PrefsUtils reports no login.
     */
    private fun checkLogin(): Boolean {
        if (!PrefsUtils.isLogin(mActivity)) {
            LoginActivity.start(mActivity)
            return false
        }
        return true
    }

    companion object {
        /**
         * The simple class name, exposed through getTag.
         */
        private val TAG = UserCenterFragment::class.java.simpleName

        fun getTag(): String {
            return TAG
        }

        fun newInstance(): UserCenterFragment {
            return UserCenterFragment()
        }
    }


}
