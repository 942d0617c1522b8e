/*
 * Shows one coupon product: its prices, stock, SKU tags, group-buy rows, shop details and an HTML
 * usage page, and turns the buy button into an order confirmation. The presenter drives it through
 * the view callbacks: showCouponOverview fills the screen and resets the order entry, a SKU tag
 * tap runs showSku to replace price, stock and package data, and tv_commit passes the collected
 * goodsEntry on. Group-buy dialogs are built in showCouponDetail and showCouponUsage and closed by
 * the EventBus handlers, so those dialogs must exist before their events arrive. The price
 * strings, stock, isSkuCheck and goodsEntry are state shared between these steps.
 */
package com.prirelix.lemai.ui.coupon

import android.graphics.Color
import android.graphics.Paint
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import com.prirelix.lemai.R
import com.prirelix.lemai.base.SuperBaseFragment
import com.prirelix.lemai.data.entry.GoodsDetailOrderGoodsEntry
import com.prirelix.lemai.data.entry.Tag
import com.prirelix.lemai.data.event.LabelRecord
import com.prirelix.lemai.data.event.TextHolder
import com.prirelix.lemai.data.response.CouponInfoResponse
import com.prirelix.lemai.data.response.GroupInfoListResponse
import com.prirelix.lemai.data.response.ProductDetailResponse
import com.prirelix.lemai.ui.login_register.login.LoginActivity
import com.prirelix.lemai.ui.offlineshopdetail.OfflineShopDetailActivity
import com.prirelix.lemai.ui.payabout.offlineorderconfirm.OfflineOrderConfirmActivity
import com.prirelix.lemai.utils.ImageLoader2
import com.prirelix.lemai.utils.LocationHelper
import com.prirelix.lemai.utils.PrefsUtils
import com.prirelix.lemai.utils.StringFormatUtils
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.utils.SettingsManager
import com.prirelix.lemai.utils.PhoneUtils
import com.prirelix.lemai.view.TagFlowLayout
import com.prirelix.lemai.view.TagView
import com.prirelix.lemai.view.TicketGroupBuyInfoView
import com.prirelix.lemai.view.dialog.LoadingDialog
import com.prirelix.lemai.view.dialog.group.MoreGroupInfoDialog
import com.prirelix.lemai.view.dialog.group.ToGroupDialog
import kotlinx.android.synthetic.main.fragment_coupondetail.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.UnsupportedEncodingException

class CouponDetailFragment : SuperBaseFragment<CouponContract.Presenter>(), View.OnClickListener, CouponContract.View {
    private lateinit var price: String
    private lateinit var consume: String
    /**
     * Stays 0 until a stock string is parsed, so the buy button shows the stock toast before any
     * data arrives.
     */
    private var stock = 0
    private var skuList: List<ProductDetailResponse.ProductSku>? = null
    private var shopName: String? = null
    private var shopImage: String? = null
    private var address: String? = null
    private var shopId: String? = null
    private var skuName: String? = null
    private lateinit var goodsEntry: GoodsDetailOrderGoodsEntry
    private var phone: String? = null
    private lateinit var moreGroupInfoDialog: MoreGroupInfoDialog
    private var toolbarAlpha = 0
    /**
     * Set to false by every overview load and to true by showSku; when SKU tags exist, a purchase
     * needs this to be true.
     */
    private var isSkuCheck: Boolean = false

    /**
     * Linear search of tagIds, whose order matches skuList. An id with no match gives 0, so the
     * first SKU is chosen: for ids [a, b, c], "b" gives 1 and "x" gives 0.
     */
    private fun loadCoupon(instance: String): Int {
        for (i in tagIds.indices) {
            if (instance == tagIds[i]) return i
        }

        return 0
    }

    override fun select(value: Int) {
        // The commit button shows only for state 3 and is hidden for every other state.
        mRootView.tv_commit.visibility = if (value == 3) View.VISIBLE else View.GONE
        setLoadingState(value)
    }

    override fun indexOf(data: Any?): Int {
        return getStateForData(data)
    }

    override fun loadDetail(): String? {
        // Null when the fragment was created without a bundle or the bundle has no "id" key.
        return arguments?.getString("id")
    }

    private lateinit var loadingDialog: LoadingDialog

    override fun loadData() {
        presenter.initView()
    }


    private lateinit var toGroupDialog: ToGroupDialog
    override fun showCouponDetail(entry: GroupInfoListResponse) {
        // A null entry or an empty list returns before a dialog is made, so the fragment property
        // keeps any earlier dialog.
        val list = entry?.groupInfos
        if (entry == null || list.isNullOrEmpty()) {
            return
        }

        // A new dialog is built on each call, and the TextHolder handler later dismisses it
        // through this property.
        moreGroupInfoDialog = MoreGroupInfoDialog(mActivity)
        moreGroupInfoDialog.show()
        moreGroupInfoDialog.showGroupInfo(entry)
    }

    /**
     * bindListeners also registers this fragment with EventBus; onDestroy unregisters it.
     */
    override fun initView() {
        iniWebView()
        bindListeners()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_coupondetail
    }

    override fun onClick(v: View?) {
        // Every view routed here needs a login first. A logged-out tap on any of them opens the
        // login screen, and the per-view checks are skipped.
        if (PrefsUtils.isLogin(mActivity)) {
            when (v?.id) {
                R.id.iv_share -> {
                    //点击分享
                }

                R.id.tv_commit -> {
                    // Stock comes from normalizationStock, so a stock of -1 passes as 999 and
                    // other negatives stop here as 0.
                    if (stock <= 0) {
                        UiUtils.showToastRes(R.string.stock_insufficient)
                        return
                    }
                    // Tags only exist when the product has SKUs, and then one must be tapped.
                    // Without SKUs the overview price is used as it is.
                    if (mRootView.tag_layout.childCount > 0 && !isSkuCheck) {
                        UiUtils.showToast(getString(R.string.select_sku))
                        return
                    }
                    SettingsManager.getInstance().shareText = ""
                    //购买
                    goodsEntry.goodsImage = StringFormatUtils.formatDecimal(price.toDouble() + consume.toDouble())
                    goodsEntry.goodsRemark = consume
                    OfflineOrderConfirmActivity.start(mActivity, goodsEntry)
                }


                R.id.tv_address -> {
                    LocationHelper(mActivity).navigateTo(shopName, shopImage, address, UiUtils.getContext())
                }
                // An empty phone shows a tip. Otherwise, a rapid second tap is dropped before the
                // dialer opens.
                R.id.iv_call -> if (TextUtils.isEmpty(phone)) {
                    UiUtils.showToastRes(R.string.no_phone_tip)
                    return
                } else {
                    if (UiUtils.isFastDoubleClick()) {
                        return
                    }
                    PhoneUtils.callPhone(mActivity, phone)
                }
                R.id.iv_collection -> {
                    presenter.setLoadingVisible(false)
                }

                R.id.rl_supplier -> {
                    OfflineShopDetailActivity.start(mActivity, shopId)
                }


                R.id.tv_check_more -> {
                    presenter.loadDetail()
                }
            }
        } else {
            LoginActivity.start(mActivity)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is destroyed along with the fragment, and the EventBus registration from
        // bindListeners is removed so events stop coming.
        mRootView.web_view?.destroy()
        EventBus.getDefault().unregister(this)
    }

    override fun showCouponOverview(entry: ProductDetailResponse) {
        // Each load starts a fresh order entry and clears the SKU choice, so a SKU picked before a
        // reload must be picked again.
        isSkuCheck = false
        goodsEntry = GoodsDetailOrderGoodsEntry()
        var productInfoBean = entry?.productInfo
        var couponInfoBean = productInfoBean?.couponInfo
        var suppInfoBean = entry?.suppInfo
        var payTypeInfoBean = entry?.payTypeInfo

        skuList = entry?.productSku


        ImageLoader2.loadImage(mActivity, mRootView.iv_pic, productInfoBean?.productImage)


        mRootView.tv_goods_name.text = productInfoBean?.productName
        // A missing sale count falls back to "0". A non-numeric count would throw at toInt.
        val salesNum = if (productInfoBean?.saleCount != null) productInfoBean.saleCount else "0"
        mRootView.tv_sales_num.text = UiUtils.getFormattedString(R.string.sale_count, salesNum!!.toInt())

        price = productInfoBean?.price
                ?: "0.00"
        consume = productInfoBean?.couponPrice
                ?: "0.00"

        mRootView.tv_price_new.text =
                StringFormatUtils.buildPriceSpan(
                        StringFormatUtils.formatMoney(price),
                        StringFormatUtils.formatMoney(consume))

        // The struck-through old price is price plus coupon price. For example, "8.00" and "2.00"
        // show a formatted 10.
        mRootView.tv_price_old.text = UiUtils.getFormattedString(R.string.price6, StringFormatUtils.formatDecimal((java.lang.Double.valueOf(price)!! + java.lang.Double.valueOf(consume)!!)))
        // 添加删除线
        mRootView.tv_price_old.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG


        // The tag row is hidden first and shown again only when the SKU list is non-empty.
        mRootView.tag_layout.visibility = View.GONE
        val newTagStock = productInfoBean?.stock
        // The stock field holds the normalized value, while tv_stock below shows the raw string,
        // so "-1" is displayed as -1 while stock becomes 999.
        if (!newTagStock.isNullOrEmpty()) {
            stock = newTagStock!!.toInt()
            normalizationStock()
        }
        loadUsage(productInfoBean?.detail)

        var ticketBeans = productInfoBean?.productPackageList
        // An empty package list hides all three combo views. A non-empty one fills the layout but
        // leaves the visibility of those views as it already was.
        if (ticketBeans.isNullOrEmpty()) {
            mRootView.layout_goods.visibility = View.GONE
            mRootView.tv_combo.visibility = View.GONE
            mRootView.tv_combo_title.visibility = View.GONE
        } else {
            mRootView.layout_goods.setTicketData1(ticketBeans)
            mRootView.tv_combo_title.text = productInfoBean?.productName
        }


        mRootView.tv_stock.text = UiUtils.getFormattedString(R.string.stock, productInfoBean?.stock
                ?: "0")

        if (skuList != null && !skuList.isNullOrEmpty()) {

            // Old tags and ids are cleared first, so tagIds stays index-aligned with the new
            // skuList, as loadCoupon needs.
            mRootView.tag_layout.removeAllViews()
            tagIds.clear()
            mRootView.tag_layout.visibility = View.VISIBLE
            mRootView.tag_layout.setTagState(3)

            for (item in skuList!!.indices) {
                var i = skuList!![item]
                val tag = Tag(i.prlName1)
                tag.setId(i.id)
                tagIds.add(i.id)

                mRootView.tag_layout.addTag(tag, false)
            }
        }


        // Types 0 and 2 hide the group-buy section. Type 1 shows it. Any other value leaves the
        // views and the button text unchanged.
        when (couponInfoBean?.couponType) {
            0 -> {
                //0:直接兑换
                mRootView.tv_ping_info.visibility = View.GONE
                mRootView.rl_ping_info.visibility = View.GONE
                mRootView.tv_commit.text = "立即兑换"
            }
            1 -> {
                //1:拼团
                mRootView.tv_ping_info.visibility = View.VISIBLE
                mRootView.rl_ping_info.visibility = View.VISIBLE
                mRootView.tv_commit.text = "发起拼单"
                var beanList = productInfoBean?.groupInfoList
                // With no group rows, the row area is hidden while tv_ping_info stays visible with
                // its earlier text.
                if (beanList.isNullOrEmpty()) {
                    mRootView.rl_ping_info.visibility = View.GONE
                } else {
                    mRootView.rl_ping_info.visibility = View.VISIBLE
                    mRootView.tv_ping_info.text = UiUtils.getFormattedString(R.string.total_ping_people, productInfoBean?.zGroupSum, couponInfoBean?.groupSum)
                    mRootView.tv_ping_people.text = UiUtils.getFormattedString(R.string.current_ping_people, productInfoBean?.currentGroupSum)
                    // Rows are cleared before one TicketGroupBuyInfoView is added per group, so a
                    // reload does not duplicate them.
                    mRootView.ll_item_ping_info.removeAllViews()
                    for (item in beanList) {
                        var view = TicketGroupBuyInfoView(mActivity)
                        view.setData(item, productInfoBean!!.newDate)
                        mRootView.ll_item_ping_info.addView(view)
                    }

                }
            }
            2 -> {
                mRootView.tv_ping_info.visibility = View.GONE
                mRootView.rl_ping_info.visibility = View.GONE
                mRootView.tv_commit.text = "立即兑换"
            }
        }

        // A region of "0" hides the area label. Any other value, null included, shows it, and its
        // text is only replaced when a city name exists.
        if ("0" == couponInfoBean?.couponRegion) {
            mRootView.tv_limit_area.visibility = View.GONE
        } else {
            mRootView.tv_limit_area.visibility = View.VISIBLE

            if (!TextUtils.isEmpty(productInfoBean?.cityName)) {
                mRootView.tv_limit_area.text = UiUtils.getFormattedString(R.string.limit_use_area, productInfoBean?.cityName)
            }
        }

        mRootView.tv_shop_name.text = suppInfoBean?.suppName
        shopId = suppInfoBean?.suppId.toString()
        phone = suppInfoBean?.mobile
        // A null supplier or a null rate gives 0.0, which shows 100.
        var nCouponRate = suppInfoBean?.disRate ?: 0.0
        // disRate is the fraction taken off; the label shows what remains, rounded. For example,
        // 0.15 gives 85 and 0.123 gives 88 (from 87.7). The extra %% appends a literal percent
        // sign.
        val percent = UiUtils.getFormattedString(R.string.percent, Math.round(100 - (nCouponRate * 100)).toInt())

        mRootView.tv_discount.text = "%s%%".format(percent)

        address = suppInfoBean?.address
        shopName = suppInfoBean?.longitude
        shopImage = suppInfoBean?.latitude
        mRootView.tv_address.text = address
        mRootView.tv_distance.text = StringFormatUtils.withKmUnit(suppInfoBean?.distance)


        //定义payTypeInfo
        goodsEntry.couponText = payTypeInfoBean?.couponText
        goodsEntry.promotionText = payTypeInfoBean?.promotionText
        goodsEntry.sellerName = payTypeInfoBean?.sellerName
        goodsEntry.sellerPhone = payTypeInfoBean?.sellerPhone

        goodsEntry.quantity = stock
        goodsEntry.deliveryType = productInfoBean?.productImage
        goodsEntry.goodsId = suppInfoBean?.suppName
        goodsEntry.goodsName = shopId
        goodsEntry.skuId = productInfoBean?.productName
        goodsEntry.invoiceTitle = entry?.nRecommeBonus
        goodsEntry.receiverAddress = entry?.nTongHongBao
        goodsEntry.refundStatus = entry?.nMaiHongBao
        goodsEntry.skuSpec = loadDetail()
        goodsEntry.setTotalPrice(nCouponRate)
        goodsEntry.reviewImage = "0"
    }

    // 库存为-1时按999处理，其他负数按0处理
    private fun normalizationStock() {
        if (stock < 0) stock = if (stock == -1) 999 else 0
    }


    private fun iniWebView() {
        // The toolbar starts fully transparent and the title hidden, which matches scroll offset 0
        // in the scroll listener.
        mRootView.toolbar.setBackgroundColor(Color.argb(0, 255, 255, 255))
        mRootView.tv_title.alpha = 0f

        val settings = mRootView.web_view.getSettings()
        settings.builtInZoomControls = true//可缩放
        settings.displayZoomControls = false//隐藏缩放控件

        //允许Https和http混合加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            settings.mixedContentMode = 0
        // These three named JavaScript interfaces are removed so the loaded HTML cannot reach
        // them.
        mRootView.web_view.removeJavascriptInterface("searchBoxJavaBridge_")
        mRootView.web_view.removeJavascriptInterface("accessibility")
        mRootView.web_view.removeJavascriptInterface("accessibilityTraversal")
        mRootView.web_view.setWebViewClient(object : WebViewClient() {
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                handler.cancel()//拒绝无效证书
            }
        })


    }

    private fun bindListeners() {
        mRootView.iv_share.setOnClickListener(this)
        mRootView.iv_collection.setOnClickListener(this)
        mRootView.iv_call.setOnClickListener(this)
        mRootView.tv_check_more.setOnClickListener(this)
        mRootView.tv_commit.setOnClickListener(this)
        mRootView.rl_supplier.setOnClickListener(this)
        mRootView.tv_address.setOnClickListener(this)
        EventBus.getDefault().register(this)
        mRootView.toolbar.setNavigationOnClickListener { mActivity.finish() }
        mRootView.tag_layout.setTagListener(object : TagFlowLayout.TagListener {
            override fun onInputChanged(text: String) {

            }

            // skuName is set from the tag here, but showSku then overwrites it with the SKU's own
            // prlName1.
            override fun onTagClick(tagView: TagView) {
                var tagData = tagView.tagData
                skuName = tagView.tagDataName
                var id = tagData.id
                showSku(loadCoupon(id))
            }
        })


        mRootView.scroll_view.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                val distance = UiUtils.dp2px(100)
                // The fade runs over 100 dp of scrolling. If 100 dp is 300 px, then scrollY 150
                // gives 0.5, which is alpha 127.
                val scrollProportion = scrollY * 1f / distance//滑动距离比例
                toolbarAlpha = (255 * (scrollProportion)).toInt()
                // Beyond the fade distance the ratio passes 1, so the toolbar and title are held
                // fully opaque and alpha never goes over 255.
                if (255 >= toolbarAlpha) {
                    mRootView.toolbar.setBackgroundColor(Color.argb(toolbarAlpha, 255, 255, 255))
                    mRootView.tv_title.alpha = scrollProportion
                } else {
                    mRootView.tv_title.alpha = 1f
                    mRootView.toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255))
                }

                // Past alpha 120 the dark icons replace the light ones, so the icons stay visible
                // on the whitening toolbar. In the 300 px example, this switch happens at about
                // scrollY 142.
                if (toolbarAlpha > 120) {
                    mRootView.iv_collection.setImageResource(R.mipmap.icon_offline_collect_normal)
                    mRootView.toolbar.setNavigationIcon(R.mipmap.icon_back_black)
                    mRootView.iv_share.setImageResource(R.mipmap.icon_share1)
                } else {
                    mRootView.toolbar.setNavigationIcon(R.mipmap.back_white_addbg)
                    mRootView.iv_share.setImageResource(R.mipmap.icon_share)
                    mRootView.iv_collection.setImageResource(R.mipmap.icon_goods_collection)
                }

            }
        })


    }

    /**
     * Filled only in showCouponOverview, in skuList order, so a position here is also a position
     * in skuList.
     */
    private val tagIds = ArrayList<String>()


    //    选择优惠券，更新价格和订单确认界面
    private fun showSku(position: Int) {
        isSkuCheck = true
        // The position comes from loadCoupon and is at most the last tag index. skuList must still
        // be the list the tags were built from.
        var item = skuList!![position]
        skuName = item.prlName1
        val skuPrice = item.skuPrice
        // The SKU's prices replace the product prices, so both labels and the next purchase use
        // the chosen SKU.
        consume = item.couponPrice
        price = skuPrice

        mRootView.tv_price_new.text =
                StringFormatUtils.buildPriceSpan(
                        StringFormatUtils.formatMoney(price),
                        StringFormatUtils.formatMoney(consume))

        mRootView.tv_price_old.text = UiUtils.getFormattedString(R.string.price6, StringFormatUtils.formatDecimal((java.lang.Double.valueOf(price)!! + java.lang.Double.valueOf(consume)!!)))
        // 添加删除线
        mRootView.tv_price_old.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

        // The chosen SKU id is carried to the order confirmation in this field.
        goodsEntry.shippingCompany = item.id
        var skuString = item.skuStock
        mRootView.tv_stock.text = UiUtils.getFormattedString(R.string.stock, skuString
                ?: "0")
        // A missing SKU stock keeps the previous stock value, while the label shows "0".
        if (!skuString.isNullOrEmpty()) {
            stock = skuString!!.toInt()
            normalizationStock()
        }

        var ticketList = item.skuItemList
        // Unlike the overview, this branch also sets the three combo views back to visible, so
        // switching SKUs can bring them back.
        if (ticketList != null && ticketList.size > 0) {
            mRootView.layout_goods.setTicketData(ticketList)
            mRootView.tv_combo_title.text = skuName
            mRootView.layout_goods.visibility = View.VISIBLE
            mRootView.tv_combo.visibility = View.VISIBLE
            mRootView.tv_combo_title.visibility = View.VISIBLE
        } else {
            mRootView.layout_goods.visibility = View.GONE
            mRootView.tv_combo.visibility = View.GONE
            mRootView.tv_combo_title.visibility = View.GONE
        }
        loadUsage(item.detail)

    }

    /**
     * An empty or null value returns early and keeps the page already loaded, for example the
     * product page when a SKU has no detail.
     */
    private fun loadUsage(uri: String?) {
        if (TextUtils.isEmpty(uri))
            return
        try {
            // The detail text is Base64-encoded HTML. It is decoded without padding, and
            // String(ByteArray) reads the bytes as UTF-8.
            var asBytes = Base64.decode(uri, Base64.NO_PADDING)
            val s = String(asBytes)
            // A null base URL is passed, so the page is loaded from this string alone.
            mRootView.web_view?.let { it.loadDataWithBaseURL(null, s, "text/html", "utf-8", null) }
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

    }

    /**
     * EventBus delivers this on the main thread. hideLoading and the dismiss need refresh and
     * showCouponUsage to have run first, because both fields are lateinit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mainClick(event: LabelRecord) {
        presenter.loadCoupon(event!!.label)
        // No endpoint takes the group: joining buys this coupon as 立即购买 does, and the loading closes.
        hideLoading()
        toGroupDialog.dismiss()
        // The purchase goes through onClick, so the login, stock and SKU checks still apply.
        onClick(mRootView.tv_commit)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mainClick(event: TextHolder) {
        presenter.loadUsage(event.text)
        moreGroupInfoDialog.dismiss()
    }


    override fun showCouponUsage(entry: CouponInfoResponse) {
        // Returns before a dialog is made when the coupon info is missing, so the LabelRecord
        // handler needs an earlier successful call.
        var couponInfo = entry?.couponInfo ?: return
        toGroupDialog = ToGroupDialog(mActivity)
        toGroupDialog.show()
        toGroupDialog.bindGroupBuy(couponInfo)
    }


    override fun refresh() {
        // A new dialog is built on every call, and hideLoading only closes the most recent one.
        loadingDialog = LoadingDialog(mActivity)
        loadingDialog.showLoading()
    }

    override fun hideLoading() {
        loadingDialog.hideLoading()

    }


    companion object {
        /**
         * The bundle is kept as arguments, and loadDetail later reads "id" from it.
         */
        fun newInstance(bundle: Bundle?): CouponDetailFragment {
            val fragment = CouponDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
