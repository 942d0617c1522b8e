/*
 * Shows a product detail page for a personal shop. The presenter loads the product and hands it to
 * showDetail, which fills in the images, prices, shop info, the Base64-encoded HTML description
 * and the listing and buy state. The "id" and "ticket_type" arguments choose the goods and decide
 * whether it counts as self-operated. Self-operated goods use the bottom buttons for listing and
 * sharing; other goods use them for add-to-cart and buy. Click listeners and the order dialog are
 * set up only inside showDetail, and buyMode is set just before the dialog opens so its confirm
 * callback knows what to do.
 */
package com.prirelix.lemai.ui.personalshop.onlinegoods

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
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.prirelix.lemai.R
import com.prirelix.lemai.base.SuperBaseFragment
import com.prirelix.lemai.data.entry.GoodsDetailOrderGoodsEntry
import com.prirelix.lemai.data.response.MkShopProductDetailResponse
import com.prirelix.lemai.ui.onlinegoodsdetail.OnlineGoodsDetailActivity
import com.prirelix.lemai.ui.payabout.mallorderconfirm.MallOrderConfirmActivity
import com.prirelix.lemai.ui.shoppingcart.ShoppingCartActivity
import com.prirelix.lemai.utils.ImageLoader2
import com.prirelix.lemai.utils.ShareUtils
import com.prirelix.lemai.utils.StringFormatUtils
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.utils.SettingsManager
import com.prirelix.lemai.view.GoodsOrderDialog
import com.prirelix.lemai.view.dialog.LoadingDialog
import kotlinx.android.synthetic.main.fragment_personalshoponlinegoodsdetail.view.*
import java.io.UnsupportedEncodingException

/**
 * 个人——在线商品——详情
 */
class PersonalShopOnlineGoodsDetailFragment : SuperBaseFragment<OnlineGoodsContract.OnlineGoodsPresenter>(), View.OnClickListener,OnlineGoodsContract.OnlineGoodsDetailView{
    /**
     * Sets up only the static view state; everything that depends on the product waits for
     * showDetail.
     */
    override fun initView() {
        setupViews()
    }

    /**
     * 0 means add to cart and 1 means buy now, read by the dialog's confirm callback; any other
     * value makes confirm do nothing.
     */
    private var buyMode = 0
    private lateinit var buyDialog: GoodsOrderDialog
    private var goodsInfo: MkShopProductDetailResponse.ProductInfo? = null
    /**
     * Assigned in showDetail before initBuyDialog runs, because the dialog binding and the confirm
     * callback both read it.
     */
    private lateinit var response : MkShopProductDetailResponse
    private var skuList : List<MkShopProductDetailResponse.SkuGroup>? = null
    /**
     * Holds the scroll fraction scaled to 0..255 but not clamped, so it passes 255 past 100dp;
     * showFavor compares it with 120 so the icon set matches the scroll listener.
     */
    private var scrollY = 0
    private var collected = false
    private lateinit var loadingDialog: LoadingDialog
    /**
     * "0" means listed and any other value is treated as not listed; stays "1" until a
     * self-operated detail arrives.
     */
    private var putawayStatus = "1"
    /**
     * Returned by refresh(); starts as "0" and for self-operated goods becomes the shop product's
     * mkType, which may be null.
     */
    private var ticketCode: String? = "0"
    private var shareUrl = ""
    private var picUrl = ""


    override fun getGoodsId(): String {
        // Falls back to "" when the arguments or the "id" key are missing.
        arguments?.getString("id")?.let { return it }
        return ""
    }

    override fun refresh(): String? {
        return ticketCode
    }

    override fun getPutawayState(): String {
        return putawayStatus
    }

    override fun indexOf(data: Any?): Int {
        return getStateForData(data)
    }

    override fun select(loadingType: Int) {
        setLoadingState(loadingType)
    }

    override fun loadData() {
        presenter.initView()
    }

    /**
     * A missing or empty "ticket_type" counts as self-operated; otherwise only the exact value "1"
     * does, so "2" gives false.
     */
    override fun isSelfOperated(): Boolean {
        return if(TextUtils.isEmpty(arguments?.getString("ticket_type"))){
            true
        }else {
            arguments?.getString("ticket_type").equals("1")
        }
    }

    override fun showLoading() {
        // Each call builds a new dialog, and hideLoading closes only the latest one; calling
        // hideLoading before any showLoading fails because the field is lateinit.
        loadingDialog = LoadingDialog(mActivity)
        loadingDialog.showLoading()
    }

    override fun hideLoading() {
        loadingDialog.hideLoading()
    }

    /**
     * 展示商品详情
     */
    override fun showDetail(response: MkShopProductDetailResponse) {
        // A null isFavor is read as "0", so only "1" marks the item as favourite.
        val favor = (response.isFavor ?: "0") == "1"
        showFavor(favor)
        this.response = response
        this.goodsInfo = response.prodInfo
        shareUrl = goodsInfo?.getMiniAppPage() ?: ""
        picUrl = goodsInfo?.getProductImage() ?: ""
        skuList = response.skuGroups
        val shopInfo = response.shopInfo
        val shopProduct = response.shopProduct

        ImageLoader2.loadImage(mActivity, mRootView.iv_pic, goodsInfo?.getProductImage())
        mRootView.tv_goods_name.text = goodsInfo?.getProductName()

        val price = goodsInfo?.getPrice() ?: "0.00"
        val couponPrice = goodsInfo?.getCouponPrice() ?: "0.00"
        mRootView.tv_price_new.text = StringFormatUtils.buildPriceSpan(price, couponPrice)
        mRootView.tv_price_old.text = UiUtils.getFormattedString(R.string.price6, StringFormatUtils.formatDecimal(price.toDouble() + couponPrice.toDouble()))
        // Assigning the flags replaces every other paint flag, leaving only strike-through and
        // anti-aliasing.
        mRootView.tv_price_old.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG // 中划线

        mRootView.tv_carriage.text = UiUtils.getFormattedString(R.string.carriage_price1, StringFormatUtils.formatMoney(goodsInfo?.getTransMoney()))
        mRootView.tv_sales_num.text = UiUtils.getFormattedString(R.string.month_sale_count, goodsInfo?.getMonthSaleCount())

        mRootView.tv_shop_name.text = shopInfo?.getShopName()
        ImageLoader2.loadImage(mActivity, mRootView.iv_shop_logo, shopInfo?.getLogoImage())

        loadDescription(goodsInfo?.getDetail())



        // Only self-operated goods update the listing state and ticketCode and relabel the
        // buttons; other goods keep the labels from setupViews. A null getIsDeleted falls back to
        // "1", which is the not-listed state.
        if(isSelfOperated()){ // 自营商品
            putawayStatus = shopProduct?.getIsDeleted() ?: "1"
            ticketCode = shopProduct?.getMkType()

            // While not listed, tv_buy offers listing and tv_share offers buying; onClick follows
            // the same split.
            if(putawayStatus != "0"){ // 显示下架状态
                mRootView.ll_putaway.visibility = View.GONE
                mRootView.tv_buy.text = UiUtils.getFormattedString(R.string.putaway_up0)
                mRootView.tv_share.text = UiUtils.getFormattedString(R.string.buy)
            }else { // 显示上架状态
                mRootView.ll_putaway.visibility = View.VISIBLE
                mRootView.tv_buy.text = UiUtils.getFormattedString(R.string.buy0)
                mRootView.tv_share.text = UiUtils.getFormattedString(R.string.share)
            }
        }
        // The dialog is rebuilt and the listeners rebound on every showDetail, so the dialog
        // always holds the latest response.
        initBuyDialog()

        var isBuy = response.isBuy
        // A null or empty isBuy counts as buyable; any other value except "1" disables both
        // buttons and shows tv_down_away.
        if(TextUtils.isEmpty(isBuy)){
            isBuy = "1"
        }
        val isCanBuy= isBuy == "1"
        System.out.println("${isBuy}.....$isCanBuy")
        if(isBuy == "1"){ // 能购买
            mRootView.tv_down_away.visibility = View.GONE
            mRootView.tv_buy.setEnabled(true)
            mRootView.tv_share.setEnabled(true)
            mRootView.tv_buy.setTextColor(UiUtils.getColor(R.color.white))
            mRootView.tv_share.setTextColor(UiUtils.getColor(R.color.white))
        }else { // 不能购买
            mRootView.tv_down_away.visibility = View.VISIBLE
            mRootView.tv_buy.setEnabled(false)
            mRootView.tv_share.setEnabled(false)
            mRootView.tv_buy.setTextColor(0xff484848.toInt())
            mRootView.tv_share.setTextColor(0xfffb556e.toInt())
        }
    }

    private fun initBuyDialog() {
        buyDialog = GoodsOrderDialog(mActivity)
        buyDialog.bindData(response, goodsInfo)
        bindListeners()
    }

    /**
     * 加载并解析简介
     */
    private fun loadDescription(description: String?) {
        // A null or empty description leaves the WebView as it was, so any earlier content stays
        // on screen.
        if(TextUtils.isEmpty(description)) return

        try {
            // The bytes are turned into a String as UTF-8; malformed Base64 raises
            // IllegalArgumentException, which this catch does not cover.
            val data = Base64.decode(description, Base64.NO_PADDING)
            mRootView.web_view?.loadDataWithBaseURL(null, String(data), "text/html", "utf-8", null)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

    }

    private fun bindListeners() {
        mRootView.ll_putaway.setOnClickListener(this)
        mRootView.tv_buy.setOnClickListener(this)
        mRootView.tv_share.setOnClickListener(this)
        mRootView.iv_share.setOnClickListener(this)
        mRootView.iv_collection.setOnClickListener(this)
        mRootView.ll_shopping_car.setOnClickListener(this)
        buyDialog.setListener(object : GoodsOrderDialog.OnOrderConfirmListener{
            // Empty bonus fields become "0.00" before they are copied; the supplier fields are
            // copied only when suppInfo is present.
            override fun onConfirm(entry: GoodsDetailOrderGoodsEntry) {
                val supp = response.suppInfo
                entry.setReceiverAddress(if(!TextUtils.isEmpty(response.tongHongBao)) response.tongHongBao else "0.00")
                entry.setRefundStatus(if(!TextUtils.isEmpty(response.maiHongBao)) response.maiHongBao else "0.00")
                entry.setInvoiceTitle(if(!TextUtils.isEmpty(response.recommeBonus)) response.recommeBonus else "0.00")
                entry.setInvoiceTaxNo(if(!TextUtils.isEmpty(response.tongHongBao)) response.tongHongBao else "0.00")
                entry.setReviewImage("2")

                val payTypeInfo = response.payTypeInfo
                entry.setCouponText(payTypeInfo.getCouponText())
                entry.setPromotionText(payTypeInfo.getPromotionText())
                entry.setSellerName(payTypeInfo.getSellerName())
                entry.setSellerPhone(payTypeInfo.getSellerPhone())
                if (supp != null) {
                    entry.setGoodsId(supp.getSuppName())
                    entry.setGoodsName(supp.getSuppId())
                }
                // The goods id from the arguments is passed through setSkuSpec.
                entry.setSkuSpec(getGoodsId())

                when (buyMode) {
                    0 -> {// 加入购物车
                        presenter.addToCart(mActivity, entry)
                    }
                    1 -> {// 立即购买
                        MallOrderConfirmActivity.start(mActivity, entry, true)
                    }
                    else -> {
                    }
                }
            }

        })
        // The lambda's scrollY hides the field, which is why the field is written as this.scrollY.
        // For example, if dp2px(100) is 300 and the scroll is 150px, alpha is 0.5 and the stored
        // value is 127, giving a half-opaque toolbar.
        mRootView.scroll_view.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            val alpha = scrollY * 1.0f / UiUtils.dp2px(100)
            this.scrollY = (255 * alpha).toInt()

            // Past 100dp the stored value goes above 255, so this branch pins the title and
            // toolbar to fully opaque.
            if(this.scrollY <= 255){
                mRootView.tv_title.alpha = alpha
                mRootView.toolbar.setBackgroundColor(Color.argb(this.scrollY, 255, 255, 255))
            }else {
                mRootView.tv_title.alpha = 1f
                mRootView.toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255))
            }

            // Uses the same 120 threshold as showFavor, so both pick the same favourite icon set.
            if(this.scrollY > 120){ // 切换为深色主题
                mRootView.iv_collection.setImageResource(if(collected) R.mipmap.icon_offline_collect_active else R.mipmap.icon_offline_collect_normal) // 切换收藏图标
                mRootView.toolbar.setNavigationIcon(R.mipmap.icon_back_black)
                mRootView.iv_share.setImageResource(R.mipmap.icon_share1)
            }else { // 切换为浅色主题
                mRootView.toolbar.setNavigationIcon(R.mipmap.back_white_addbg)
                mRootView.iv_share.setImageResource(R.mipmap.icon_share)
                mRootView.iv_collection.setImageResource(if(collected) R.mipmap.icon_goods_collection_active else R.mipmap.icon_goods_collection) // 切换收藏图标
            }

        })
        mRootView.toolbar.setNavigationOnClickListener {
            mActivity.finish()
        }
    }

    override fun onClick(view: View?) {
        when(view?.id){
            R.id.iv_back ->{ // 返回
                mActivity.finish()
            }
            R.id.ll_shopping_car ->{ // 购物车
                ShoppingCartActivity.start(mActivity)
            }
            R.id.ll_putaway ->{ // 上下架
                presenter.togglePutaway()
            }
            // For self-operated goods that are not listed, this toggles listing; for listed ones
            // it opens the online detail page with the share text. For other goods it opens the
            // dialog in add-to-cart mode.
            R.id.tv_buy ->{
                if(isSelfOperated()){ // 自营商品
                    if(putawayStatus != "0") { // 未上架,上架商品
                        presenter.togglePutaway()
                    }else { // 已上架,查看商品详情
                        OnlineGoodsDetailActivity.startFromActivity(mActivity, getGoodsId(), SettingsManager.getInstance().getShareText(), false, 0)
                    }
                }else { // 非自营商品,加入购物车
                    buyMode = 0
                    showBuyDialog()
                }
            }
            R.id.tv_share ->{
                // For self-operated goods that are not listed, this opens the buy dialog; for
                // listed ones it shares the mini program page with the current name and image. For
                // other goods it opens the dialog in buy-now mode.
                if(isSelfOperated()){ // 自营商品
                    if(putawayStatus != "0") { // 未上架,立即购买
                        buyMode = 1
                        showBuyDialog()
                    }else { // 已上架,分享商品
                        ShareUtils.shareMiniProgram(shareUrl, mRootView.tv_goods_name.text.toString(), mRootView.iv_pic.drawable)
                    }
                }else { // 非自营商品,立即购买
                    buyMode = 1
                    showBuyDialog()
                }
            }
            R.id.iv_share ->{ // 分享
                ShareUtils.shareMiniProgram(shareUrl, mRootView.tv_goods_name.text.toString(), mRootView.iv_pic.drawable)
            }
            R.id.iv_collection ->{ // 收藏
                // Passes the current state to the presenter; the icon changes only when showFavor
                // is called back.
                presenter.changeShelfStatus(collected)
            }
        }
    }

    override fun showFavor(favor: Boolean) {
        collected = favor
        // Picks the dark or light icon set from the stored scroll value, so a favourite change
        // matches the toolbar theme currently shown.
        if(scrollY > 120){
            mRootView.iv_collection.setImageResource(if(collected) R.mipmap.icon_offline_collect_active else R.mipmap.icon_offline_collect_normal) // 切换收藏图标
        }else {
            mRootView.iv_collection.setImageResource(if(favor) R.mipmap.icon_goods_collection_active else R.mipmap.icon_goods_collection) // 切换收藏图标
        }
    }

    /**
     * 设置视图
     */
    private fun setupViews() {
        // Starts with a hidden title and a transparent toolbar, which is the scroll listener's
        // state at zero offset.
        mRootView.tv_title.alpha = 0f
        mRootView.toolbar.setBackgroundColor(Color.argb(0, 255, 255, 255))

        if(isSelfOperated()){ // 自营商品
            mRootView.ll_putaway.visibility = View.VISIBLE
            mRootView.ll_shopping_car.visibility = View.GONE
        }else { // 非自营商品
            mRootView.ll_shopping_car.visibility = View.VISIBLE
            mRootView.ll_putaway.visibility = View.GONE
            mRootView.tv_share.text = UiUtils.getFormattedString(R.string.buy)
            mRootView.tv_buy.text = UiUtils.getFormattedString(R.string.add_shopping_cart)
        }

        val settings = mRootView.web_view.settings
        settings.setBuiltInZoomControls(true) // 设置支持缩放
        settings.setDisplayZoomControls(false) // 设置是否显示放大缩小控件
        // Lets a secure page load plain-HTTP subresources; the setting exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 允许加载混合内容
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }

        // Removes these named JavaScript interfaces so pages shown in this WebView cannot call
        // them.
        mRootView.web_view.removeJavascriptInterface("searchBoxJavaBridge_")
        mRootView.web_view.removeJavascriptInterface("accessibility")
        mRootView.web_view.removeJavascriptInterface("accessibilityTraversal")
        mRootView.web_view.webViewClient = SafeSslWebViewClient()
    }

    /**
     * SSL证书错误时取消加载
     */
    class SafeSslWebViewClient : WebViewClient() {
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // Stops the load on any certificate error instead of proceeding.
            handler.cancel()
        }
    }

    private fun showBuyDialog() {
        buyDialog.show()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_personalshoponlinegoodsdetail
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * The bundle is expected to carry "id" and optionally "ticket_type"; a null bundle gives
         * an empty goods id and self-operated mode.
         */
        fun newInstance(bundle: Bundle?): PersonalShopOnlineGoodsDetailFragment {
            val fragment = PersonalShopOnlineGoodsDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
