/*
 * Shows one offline product's detail screen from a MkShopProductDetailResponse passed to
 * showDetail. It fills in the image, prices, stock, supplier info, SKU tags and a Base64-encoded
 * HTML description, and builds the GoodsDetailOrderGoodsEntry that the buy click hands to
 * OfflineOrderConfirmActivity. Tapping an SKU tag runs selectSku, which swaps in that SKU's price,
 * stock, combo items and HTML and records the selection that the buy check needs. The
 * "ticket_type" argument decides whether the product is self-operated, which switches the bottom
 * buttons between share, list/delist through the presenter, and buy. Scrolling fades in the
 * toolbar and title and swaps the icon set.
 */
package com.prirelix.lemai.ui.personalshop.offlinegoods

import android.graphics.Color
import android.graphics.Paint
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.prirelix.lemai.R
import com.prirelix.lemai.base.SuperBaseFragment
import com.prirelix.lemai.data.entry.GoodsDetailOrderGoodsEntry
import com.prirelix.lemai.data.entry.Tag
import com.prirelix.lemai.data.entry.TagData
import com.prirelix.lemai.data.response.MkShopProductDetailResponse
import com.prirelix.lemai.ui.payabout.offlineorderconfirm.OfflineOrderConfirmActivity
import com.prirelix.lemai.utils.ImageLoader2
import com.prirelix.lemai.utils.LocationHelper
import com.prirelix.lemai.utils.Logger
import com.prirelix.lemai.utils.PhoneUtils
import com.prirelix.lemai.utils.ShareUtils
import com.prirelix.lemai.utils.StringFormatUtils
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.utils.SettingsManager
import com.prirelix.lemai.view.OfflineGoodsDetailComboInfoLayout
import com.prirelix.lemai.view.TagFlowLayout
import com.prirelix.lemai.view.TagView
import com.prirelix.lemai.view.dialog.LoadingDialog
import java.io.UnsupportedEncodingException

/**
 * 商品详情页
 */
class PersonalShopOfflineGoodsDetailFragment :
    SuperBaseFragment<OfflineGoodsContract.OfflineGoodsPresenter>(),
    View.OnClickListener,
    OfflineGoodsContract.OfflineGoodsDetailView {
    /**
     * Created fresh by each showDetail call and filled there; selectSku and the buy click write
     * more fields into it, so both need showDetail to have run first.
     */
    private lateinit var goodsDetailEntry: GoodsDetailOrderGoodsEntry
    /**
     * Assigned only in showLoading, so hideLoading must not run before the first showLoading, or
     * the lateinit access throws.
     */
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Holds the supplier longitude, and shareImageUrl below holds the latitude; both are passed to
     * LocationHelper.navigateTo when the address is tapped.
     */
    private var shareTitle: String? = null
    private var shareImageUrl: String? = null

    /**
     * SKUs from the last showDetail; positions returned by findSkuIndex index into this list.
     */
    private var skuList: List<MkShopProductDetailResponse.SkuInfo>? = null
    /**
     * Stock after normalizeStock; the buy path refuses when it is 0 or less, and it keeps its
     * previous value whenever the response carries no stock string.
     */
    private var stock: Int = 0


    private lateinit var price: String
    private lateinit var consumePrice: String
    /**
     * Derived from scroll distance: 0 at the top, above 255 past 100dp; above 120 the dark icon
     * set is used.
     */
    private var scrollAlpha: Int = 0


    /**
     * Reset to false by showDetail; while SKU tags are shown, the buy path blocks until a tag tap
     * sets it.
     */
    private var skuSelected = false//是否选择了规格

    /**
     * "0" means listed. It stays empty until a self-operated showDetail, so a tv_buy tap before
     * then goes to togglePutaway; a missing shopProduct gives "1".
     */
    private var putawayStatus: String = ""

    /**
     * Set from shopProduct.mkType for self-operated products and returned by refresh; it stays "0"
     * otherwise.
     */
    private var ticketId: String? = "0"
    private var phone = ""
    private var address = ""
    /**
     * SKU ids in the same order as skuList, so a position found here is a valid skuList index.
     */
    private val skuNames = arrayListOf<String>()
    private var selectedSkuName = ""
    private var shareUrl = ""
    private var picUrl = ""

    companion object {
        /**
         * Attaches the bundle as arguments; getGoodsId reads "id" and isSelfOperated reads
         * "ticket_type" from it.
         */
        fun newInstance(productParams: Bundle?): PersonalShopOfflineGoodsDetailFragment {
            val fragment = PersonalShopOfflineGoodsDetailFragment()
            fragment.arguments = productParams;
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_personalshopofflinegoodsdetail
    }

    /**
     * Only builds views and listeners; the product data arrives later through loadData and
     * showDetail.
     */
    override fun initView() {
        initToolbarAndWebView()


        initClickListeners()
    }

    /**
     * 初始化 Toolbar 和 WebView
     */
    private fun initToolbarAndWebView() {
        // 初始化 Toolbar
        mRootView.findViewById<Toolbar>(R.id.toolbar)
            .setBackgroundColor(Color.argb(0, 255, 255, 255))

       // The title starts fully transparent and is faded in by the scroll listener.
       val textView2:TextView= mRootView.findViewById<TextView>(R.id.tv_name)
        textView2.alpha = 0f

        Logger.logMessage(SettingsManager.getInstance().shareText + "....id")

        // 判断是否自营商品
        if (this.isSelfOperated()) {
            // Self-operated products show the list/delist bar and the extra buy button; for others
            // these are hidden and tv_share is relabeled as the buy action.
            mRootView.findViewById<LinearLayout>(R.id.ll_putaway).visibility = View.VISIBLE
            mRootView.findViewById<TextView>(R.id.tv_buy).visibility = View.VISIBLE
        } else {
            mRootView.findViewById<LinearLayout>(R.id.ll_putaway).visibility = View.GONE
            mRootView.findViewById<TextView>(R.id.tv_buy).visibility = View.GONE
            mRootView.findViewById<TextView>(R.id.tv_share).text = UiUtils.getString(R.string.buy)
        }

        // 初始化 WebView 设置
        val webSettings = mRootView.findViewById<WebView>(R.id.web_view).settings
        webSettings.apply {
            setBuiltInZoomControls(true)
            setDisplayZoomControls(false)
            // mixedContentMode is only set from Lollipop on; older versions keep their default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }

        }

        // 移除不安全的 JavaScript 接口
        mRootView.findViewById<WebView>(R.id.web_view)
            .removeJavascriptInterface("searchBoxJavaBridge_")
        mRootView.findViewById<WebView>(R.id.web_view).removeJavascriptInterface("accessibility")
        mRootView.findViewById<WebView>(R.id.web_view).removeJavascriptInterface("accessibilityTraversal")

        // 设置 WebViewClient
        mRootView.findViewById<WebView>(R.id.web_view).webViewClient = SslTrustWebViewClient()
    }

    /**
     * 初始化点击监听器
     */
    private fun initClickListeners() {
        // 初始化 Toolbar
        mRootView.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { mActivity.finish() }

        // 初始化各部件的点击监听器
        mRootView.findViewById<LinearLayout>(R.id.ll_putaway).setOnClickListener(this)
        mRootView.findViewById<TextView>(R.id.tv_buy).setOnClickListener(this)
        mRootView.findViewById<TextView>(R.id.tv_share).setOnClickListener(this)
        mRootView.findViewById<TextView>(R.id.tv_address).setOnClickListener(this)
        mRootView.findViewById<ImageView>(R.id.iv_share).setOnClickListener(this)
        mRootView.findViewById<ImageView>(R.id.iv_collection).setOnClickListener(this)
        mRootView.findViewById<ImageView>(R.id.iv_call).setOnClickListener(this)

        // 初始化 TagFlowLayout 并设置标签点击监听器
        mRootView.findViewById<TagFlowLayout>(R.id.tag_layout)
            .setTagListener(object : TagFlowLayout.TagListener {
                // The tag id is a skuId; findSkuIndex maps it to a skuList position, so an id that
                // is not found selects the first SKU.
                override fun onTagClick(tagView: TagView) {
                    val tagData: TagData = tagView.tagData
                    selectedSkuName = tagView.getTagDataName()
                    val id = tagData.getId()
                    selectSku(findSkuIndex(id))
                }

                override fun onInputChanged(s: String) {
                }
            })

        mRootView.findViewById<NestedScrollView>(R.id.scroll_view)
            .setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                // 计算滚动进度比例
                val ratio = scrollY * 1f / UiUtils.dp2px(100)

                // 根据滚动的进度比例，设置 ToolBar 背景色和标题的透明度
                scrollAlpha = (ratio * 255).toInt()

                // 未达到完全不透明时，按比例设置标题和 ToolBar 背景的透明度
                if (255 >= scrollAlpha) {
                    // Example: with dp2px(100) = 300px and scrollY = 150, ratio = 0.5 and
                    // scrollAlpha = 127, so the title alpha is 0.5; past 300px scrollAlpha exceeds
                    // 255 and the else branch pins both to opaque.
                    val stv = mRootView.findViewById<TextView>(R.id.tv_name)
                    stv.alpha = ratio
                    mRootView.findViewById<Toolbar>(R.id.toolbar)
                        .setBackgroundColor(Color.argb(scrollAlpha, 255, 255, 255))
                } else { // 否则，标题和 ToolBar 完全不透明
                    val stv = mRootView.findViewById<TextView>(R.id.tv_name)
                    stv.alpha = 1F
                    mRootView.findViewById<Toolbar>(R.id.toolbar)
                        .setBackgroundColor(Color.argb(255, 255, 255, 255))
                }

                // 当透明度大于 120 时，切换为深色图标
                if (scrollAlpha > 120) {
                    // 120 is reached at about 47% of the fade, so in the 127 example above the
                    // black back arrow and dark share and collection icons are already shown.
                    mRootView.findViewById<ImageView>(R.id.iv_collection)
                        .setImageResource(R.mipmap.icon_offline_collect_normal)
                    mRootView.findViewById<Toolbar>(R.id.toolbar)
                        .setNavigationIcon(R.mipmap.icon_back_black)
                    mRootView.findViewById<ImageView>(R.id.iv_share).setImageResource(R.mipmap.icon_share1)

                } else { // 否则，设置 ToolBar 按钮颜色为白色
                    mRootView.findViewById<Toolbar>(R.id.toolbar)
                        .setNavigationIcon(R.mipmap.back_white_addbg)
                    mRootView.findViewById<ImageView>(R.id.iv_share).setImageResource(R.mipmap.icon_share)
                    mRootView.findViewById<ImageView>(R.id.iv_collection)
                        .setImageResource(R.mipmap.icon_goods_collection)
                }
            }
    }

    // 返回规格在列表中的位置，找不到时返回 0
    private fun findSkuIndex(s: String): Int {
        // Linear search over the SKU ids; returning 0 on a miss means selectSku falls back to the
        // first SKU instead of failing.
        val size = skuNames.size
        for (i in 0 until size) if (s == skuNames[i]) return i
        return 0
    }

    /**
     * Hands loading to the presenter; results come back through the view callbacks such as
     * showDetail, showLoading and hideLoading.
     */
    override fun loadData() {
        presenter.initView()
    }

    /**
     * Returns "" when there are no arguments or no "id" entry.
     */
    override fun getGoodsId(): String {
        return arguments?.getString("id") ?: ""
    }

    /**
     * Cancels the handler on every SSL error, so the WebView stops that load instead of
     * proceeding.
     */
    private class SslTrustWebViewClient : WebViewClient() {
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            handler.cancel()
        }
    }

    /**
     * Rebuilds the whole screen from one response, reading every part null-safely, and clears the
     * SKU selection so a new tag tap is needed before buying.
     */
    override fun showDetail(goodsInfo: MkShopProductDetailResponse?) {
        skuSelected = false
        goodsDetailEntry = GoodsDetailOrderGoodsEntry()
        // 获取数据
        val product = goodsInfo?.productInfo
        // shareUrl and picUrl fall back to "" when the product info is missing; shareUrl is what
        // shareMiniProgram receives.
        shareUrl = product?.miniAppPage ?: ""
        picUrl = product?.productImage ?: ""
        val suppInfo = goodsInfo?.suppInfo
        val payTypeInfo = goodsInfo?.payTypeInfo
        val shopProduct = goodsInfo?.shopProduct
        skuList = goodsInfo?.skus

        // 设置产品图片
        ImageLoader2.loadImage(
            mActivity,
            mRootView.findViewById<ImageView>(R.id.iv_pic),
            product?.productImage
        )

        mRootView.findViewById<TextView>(R.id.tv_goods_name).text = product?.productName
        mRootView.findViewById<TextView>(R.id.tv_sales).text = UiUtils.getFormattedString(
            R.string.sale_count,
            product?.saleCount
        )
        mRootView.findViewById<TextView>(R.id.tv_stock).text = UiUtils.getFormattedString(
            R.string.stock,
            product?.stock
        )

        price = product?.price ?: "0.00"
        consumePrice = product?.couponPrice ?: "0.00"
        mRootView.findViewById<TextView>(R.id.tv_price_new).text = StringFormatUtils.buildPriceSpan(price, consumePrice)

        // Example: price "10.00" and couponPrice "2.50" show 12.50 with a strike-through as the
        // original price.
        mRootView.findViewById<TextView>(R.id.tv_price_old).text = UiUtils.getFormattedString(
            R.string.price6, StringFormatUtils.formatDecimal(
                price.toDouble() + consumePrice.toDouble()
            )
        )

        mRootView.findViewById<TextView>(R.id.tv_price_old).paint.flags =
            Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

        // The tag list is cleared and hidden here and is only rebuilt and shown further down when
        // SKUs are present.
        val tagFlowLayout = mRootView.findViewById<TagFlowLayout>(R.id.tag_layout)
        tagFlowLayout.removeAllViews()
        tagFlowLayout.visibility = View.GONE

        // A null or empty stock string leaves the previous stock value in place; otherwise it is
        // parsed and then normalized.
        var stockStr: String? = product?.stock
        if (!stockStr.isNullOrEmpty()) {
            stock = stockStr.toInt()
            normalizeStock()
        }
        // 加载HTML详情
        loadHtmlDetail(product?.detail)

        // With packages present, the combo layout is filled and titled with the product name;
        // without them, all three combo views are hidden.
        val ticketDataList = product?.packages
        if (!ticketDataList.isNullOrEmpty()) {
            mRootView.findViewById<OfflineGoodsDetailComboInfoLayout>(R.id.layout_goods).setTicketData3(ticketDataList)
            mRootView.findViewById<TextView>(R.id.tv_combo_title).text = product?.productName
        } else {
            mRootView.findViewById<OfflineGoodsDetailComboInfoLayout>(R.id.layout_goods).visibility = android.view.View.GONE
            mRootView.findViewById<TextView>(R.id.tv_combo).visibility = android.view.View.GONE
            mRootView.findViewById<TextView>(R.id.tv_combo_title).visibility = android.view.View.GONE
        }

        // Rewrites the stock text with a "0" fallback, replacing the earlier text, which was
        // formatted from a possibly null stock.
        mRootView.findViewById<TextView>(R.id.tv_stock).text = UiUtils.getFormattedString(
            R.string.stock,
            product?.stock ?: "0"
        )

        // Each tag is labeled with the SKU name and carries its skuId, and skuNames gets the same
        // skuId at the same position, keeping both lists aligned for findSkuIndex.
        if (!skuList.isNullOrEmpty()) {
            mRootView.findViewById<TagFlowLayout>(R.id.tag_layout).removeAllViews()
            mRootView.findViewById<TagFlowLayout>(R.id.tag_layout).visibility = View.VISIBLE
            mRootView.findViewById<TagFlowLayout>(R.id.tag_layout).setTagState(3)

            skuNames.clear()
            val size = skuList!!.size
            for (i in 0 until size) {
                val prlName = skuList!![i].prlName
                val tag = Tag(prlName)

                val skuId = skuList!![i].skuId
                tag.setId(skuId)

                skuNames.add(skuId)

                mRootView.findViewById<TagFlowLayout>(R.id.tag_layout).addTag(tag, false)
            }
        }


        // 设置价格
        mRootView.findViewById<TextView>(R.id.tv_price_new).text = StringFormatUtils.buildPriceSpan(price, consumePrice)


        // Repeats the price display with the same price and consumePrice values set above.
        mRootView.findViewById<TextView>(R.id.tv_price_old).text = UiUtils.getFormattedString(
            R.string.price6, StringFormatUtils.formatDecimal(
                price.toDouble() + consumePrice.toDouble()
            )
        )
        mRootView.findViewById<TextView>(R.id.tv_price_old).paint.flags =
            Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG


        // 供应商信息 企业名称和企业id
        val supposedId = suppInfo?.suppId.toString()

        mRootView.findViewById<TextView>(R.id.tv_shop_name1).text = suppInfo?.suppName
        // Example: disRate 0.85 gives round(100 - 85) = 15, formatted through R.string.percent
        // with "%" appended; a missing rate uses 1.0 and shows 0.
        mRootView.findViewById<TextView>(R.id.tv_discount).text = String.format(
            "%s%%",
            UiUtils.getFormattedString(R.string.percent, Math.round(100 - 100 * (suppInfo?.disRate ?: 1.0)).toInt())
        )
        // When the supplier address is blank, it is built by joining province, city, district and
        // addrDetail.
        address = suppInfo?.address ?: ""
        if (address.isBlank()) {
            address =
                "${suppInfo?.province}${suppInfo?.city}${suppInfo?.district}${suppInfo?.addrDetail}"
        }
        mRootView.findViewById<TextView>(R.id.tv_address).text = address

        // 存储经纬度
        this.shareTitle = suppInfo?.longitude
        this.shareImageUrl = suppInfo?.latitude

        // The supplier distance is shown with a km unit through StringFormatUtils.withKmUnit.
        mRootView.findViewById<TextView>(R.id.tv_distance).text =
            StringFormatUtils.withKmUnit(suppInfo?.distance)

        phone = suppInfo?.mobile ?: ""

        // The rate is rounded by formatDecimal, parsed back to a double and later stored as
        // totalPrice in the order entry; a missing rate gives 0.0 here.
        val disRate = StringFormatUtils.formatDecimal(suppInfo?.disRate ?: 0.0).toDouble()

        // 自营商品处理
        if (this.isSelfOperated()) {
            putawayStatus = shopProduct?.isDeleted ?: "1"
            ticketId = shopProduct?.mkType

            putawayStatus.let { status ->
                if (status != "0") {
                    // Not listed: the bar is hidden, tv_buy offers listing and tv_share becomes
                    // buy. Listed ("0"): the bar is visible, tv_buy shows buy0 and tv_share
                    // becomes share.
                    mRootView.findViewById<LinearLayout>(R.id.ll_putaway).visibility = View.GONE
                    mRootView.findViewById<TextView>(R.id.tv_buy).text =
                        UiUtils.getString(R.string.putaway_up0)
                    mRootView.findViewById<TextView>(R.id.tv_share).text =
                        UiUtils.getString(R.string.buy)
                } else {
                    mRootView.findViewById<LinearLayout>(R.id.ll_putaway).visibility =
                        View.VISIBLE
                    mRootView.findViewById<TextView>(R.id.tv_buy).text =
                        UiUtils.getString(R.string.buy0)
                    mRootView.findViewById<TextView>(R.id.tv_share).text =
                        UiUtils.getString(R.string.share)
                }
            }
        }

        // The order entry is filled from the sources as written: goodsId takes suppName, goodsName
        // the supplier id string, skuId the product name, deliveryType the image URL and skuSpec
        // the goods id argument.
        with(goodsDetailEntry) {
            couponText = payTypeInfo?.couponText
            promotionText = payTypeInfo?.promotionText
            sellerName = payTypeInfo?.sellerName
            sellerPhone = payTypeInfo?.sellerPhone
            // quantity is only set when the stock string is non-empty.
            product?.stock?.takeIf { it.isNotEmpty() }?.let { quantity = it.toInt() }
            deliveryType = product?.productImage
            goodsId = suppInfo?.suppName
            goodsName = supposedId
            skuId = product?.productName
            invoiceTitle = goodsInfo?.recommeBonus
            // receiverAddress and refundStatus hold the two bonus amounts formatted as decimals,
            // "0" when missing.
            receiverAddress = StringFormatUtils.formatDecimal(
                (goodsInfo?.tongHongBao ?: "0").toDouble()
            )
            refundStatus = StringFormatUtils.formatDecimal(
                (goodsInfo?.maiHongBao ?: "0").toDouble()
            )
            skuSpec = this@PersonalShopOfflineGoodsDetailFragment.getGoodsId()
            totalPrice = disRate
            reviewImage = "2"
        }

    }

    // 库存为负时：-1 记为 999，其余记为 0
    private fun normalizeStock() {
        if (stock < 0) stock = if (stock == -1) 999 else 0
    }

    /**
     * Needs skuList to be non-null, which holds because tags are only added when it is non-empty.
     * It replaces price, coupon price, stock, combo items and HTML with this SKU's values, stores
     * its skuId in shippingCompany and records the selection for the buy check.
     */
    private fun selectSku(index: Int) {
        skuSelected = true

        val sku = skuList!![index]
        selectedSkuName = sku.prlName
        consumePrice = sku.couponPrice
        price = sku.skuPrice

        // update price displays
        mRootView.findViewById<TextView>(R.id.tv_price_new).text = StringFormatUtils.buildPriceSpan(price, consumePrice)
        mRootView.findViewById<TextView>(R.id.tv_price_old).text = UiUtils.getFormattedString(
            R.string.price6,
            StringFormatUtils.formatDecimal(price.toDouble() + consumePrice.toDouble())
        )
        mRootView.findViewById<TextView>(R.id.tv_price_old).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

        goodsDetailEntry.shippingCompany = sku.skuId

        // stock update
        val skuStock = sku.skuStock
        // A missing SKU stock shows "0" but leaves the stock field at its previous value, which
        // the buy check then uses.
        mRootView.findViewById<TextView>(R.id.tv_stock).text = UiUtils.getFormattedString(R.string.stock, skuStock ?: "0")
        if (!skuStock.isNullOrEmpty()) {
            stock = skuStock.toInt()
            normalizeStock()
        }

        // sub items
        val skuItems = sku.skuItems
        // With sub-items, the combo layout shows them titled with the SKU name; without them, all
        // combo views are hidden.
        if (!skuItems.isNullOrEmpty()) {
            mRootView.findViewById<OfflineGoodsDetailComboInfoLayout>(R.id.layout_goods).setTicketData2(skuItems)
            mRootView.findViewById<TextView>(R.id.tv_combo_title).text = selectedSkuName
            mRootView.findViewById<OfflineGoodsDetailComboInfoLayout>(R.id.layout_goods)
                .visibility = View.VISIBLE
            mRootView.findViewById<TextView>(R.id.tv_combo).visibility = View.VISIBLE
            mRootView.findViewById<TextView>(R.id.tv_combo_title).visibility =
                View.VISIBLE
        } else {
            mRootView.findViewById<OfflineGoodsDetailComboInfoLayout>(R.id.layout_goods)
                .visibility = View.GONE
            mRootView.findViewById<TextView>(R.id.tv_combo).visibility = View.GONE
            mRootView.findViewById<TextView>(R.id.tv_combo_title).visibility =
                View.GONE
        }

        // load html detail
        loadHtmlDetail(sku.detail)
    }

    /**
     * Returns "0" by default, or shopProduct.mkType after a self-operated showDetail, which may be
     * null.
     */
    override fun refresh(): String? {
        return this.ticketId
    }


    override fun getPutawayState(): String? {
        return putawayStatus
    }


    /**
     * Null or empty input returns early, leaving the current page. Otherwise the input is
     * Base64-decoded with NO_PADDING, read as UTF-8 HTML and loaded with a null base URL, so a
     * later SKU tap replaces the product description.
     */
    private fun loadHtmlDetail(htmlDetail: String?) {
        if (TextUtils.isEmpty(htmlDetail)) {
            return
        }
        try {
            var mBase64 = Base64.decode(htmlDetail, Base64.NO_PADDING)
            val webView = this.mRootView.findViewById<WebView>(R.id.web_view)
            webView?.loadDataWithBaseURL(
                null,
                String(mBase64, Charsets.UTF_8),
                "text/html",
                "utf-8",
                null
            )
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }

    override fun select(index: Int) {
        setLoadingState(index)
    }

    override fun indexOf(anchor: Any?): Int {
        return getStateForData(anchor)
    }

    /**
     * Handles all button taps on the screen; rl_shop_info and iv_collection do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_share -> {
                // A self-operated product that is listed shares on tv_share; in every other case
                // tv_share starts the purchase.
                if (isSelfOperated() && putawayStatus == "0") {
                    ShareUtils.shareMiniProgram(
                        shareUrl,
                        mRootView.findViewById<TextView>(R.id.tv_goods_name).text.toString(),
                        mRootView.findViewById<ImageView>(R.id.iv_pic).drawable
                    )
                } else {
                    // 校验库存，库存不足则提示并返回
                    if (stock <= 0) {
                        UiUtils.showToastRes(R.string.stock_insufficient)
                        return
                    }

                    // Tags are shown only when the product has SKUs, so a child count above zero
                    // with no tap yet means an SKU must be chosen first.
                    if (mRootView.findViewById<TagFlowLayout>(R.id.tag_layout)
                            .childCount > 0 && !skuSelected
                    ) {
                        UiUtils.showToast(getString(R.string.select_sku))
                        return
                    }


                    // 设置详情和交易支付信息
                    goodsDetailEntry.goodsImage =
                        StringFormatUtils.formatDecimal(price.toDouble() + consumePrice.toDouble())

                    // Above, goodsImage received the total of price and couponPrice (e.g. "10.00"
                    // + "2.50" gives 12.50); the coupon part alone goes into goodsRemark before
                    // the entry is sent to confirmation.
                    goodsDetailEntry.goodsRemark = consumePrice
                    OfflineOrderConfirmActivity.start(mActivity, goodsDetailEntry)
                    // 跳转到离线订单确认页面

                }
            }
            R.id.iv_share -> {
                ShareUtils.shareMiniProgram(
                    shareUrl,
                    mRootView.findViewById<TextView>(R.id.tv_goods_name).text.toString(),
                    mRootView.findViewById<ImageView>(R.id.iv_pic).drawable
                )
            }
            // Passes the stored longitude and latitude with the address text to LocationHelper.
            R.id.tv_address -> {
                // 处理地址点击事件
                LocationHelper(mActivity).navigateTo(
                    shareTitle,
                    shareImageUrl,
                    address,
                    mActivity,
                )
            }
            R.id.iv_call -> {
                // 处理拨打电话点击事件
                if (phone.isNotEmpty()) {
                    // A rapid second tap is ignored, so the dialer is not opened twice.
                    if (UiUtils.isFastDoubleClick()) return
                    PhoneUtils.callPhone(mActivity, phone)
                } else {
                    UiUtils.showToastRes(R.string.no_phone_tip)
                }
            }
            R.id.rl_shop_info -> {
            }
            // When the product is listed ("0"), this opens PersonalShopOfflineGoodsDetailActivity
            // with the goods id and "0"; otherwise it asks the presenter to toggle listing, the
            // same as ll_putaway.
            R.id.tv_buy -> {
                // 处理购买事件
                if (putawayStatus == "0") {
                    PersonalShopOfflineGoodsDetailActivity.start(mActivity, getGoodsId(), "0")
                } else {
                    presenter.togglePutaway()
                }
            }
            R.id.ll_putaway -> {
                // 处理上架下架切换事件
                presenter.togglePutaway()
            }

            R.id.iv_collection -> {
            }

        }
    }


    /**
     * True only when "ticket_type" is exactly "1"; missing, empty or any other value gives false.
     */
    override fun isSelfOperated(): Boolean {
        val type = arguments?.getString("ticket_type")
        return if (type.isNullOrEmpty()) false else type == "1"
    }

    /**
     * Each call creates a new dialog and overwrites the field, so hideLoading only reaches the
     * most recent one.
     */
    override fun showLoading() {
        loadingDialog = LoadingDialog(mActivity)
        loadingDialog.showLoading()
    }

    override fun hideLoading() {
        loadingDialog.hideLoading()

    }
}
