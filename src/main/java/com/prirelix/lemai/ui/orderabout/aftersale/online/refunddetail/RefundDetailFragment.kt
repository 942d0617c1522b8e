/*
 * Shows the detail of one refund application and lets the buyer cancel it, apply again or call
 * customer service. The order id and title type come from the fragment arguments. The presenter
 * loads the data and hands it to showDetail. showDetail fills the views and stores the paid
 * amount, refund amount, audit status, order state, record id, service phone and goods in fields.
 * The click handlers set in initListeners read those fields, so until showDetail runs they see the
 * defaults: status "0", state "1" and empty strings.
 */
package com.prirelix.lemai.ui.orderabout.aftersale.online.refunddetail

import android.app.Activity
import android.os.Bundle
import android.support.constraint.Group
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.prirelix.lemai.R
import com.prirelix.lemai.adapter.RefundDetailPicAdapter
import com.prirelix.lemai.base.SuperBaseFragment
import com.prirelix.lemai.data.entry.GoodsEntry
import com.prirelix.lemai.data.response.ApplicationOfReFundDetailResponse
import com.prirelix.lemai.ui.orderabout.aftersale.online.chooseaftersaletype.ChooseAfterSaleTypeActivity
import com.prirelix.lemai.utils.ImageLoader2
import com.prirelix.lemai.utils.PhoneUtils
import com.prirelix.lemai.utils.StringFormatUtils
import com.prirelix.lemai.utils.TimeUtils
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.view.ExpandCornerTextView
import com.prirelix.lemai.view.OrderGoodsInfoLayout
import com.prirelix.lemai.view.dialog.LoadingDialog

/**
 * Acts as the view for the presenter and answers its queries through getOrderNum, getTicketType,
 * select and indexOf.
 */
class RefundDetailFragment : SuperBaseFragment<RefundDetailContract.RefundDetailPresenter>(), RefundDetailContract.RefundDetailView {
    override fun getHostActivity(): Activity = mActivity

    // 图片
    private val pictureUrls = mutableListOf<String>()
    /**
     * Stays null until initRecyclerView creates it, so showDetail's notify call does nothing
     * before the view is set up.
     */
    private var goodsAdapter: RefundDetailPicAdapter? = null
    /**
     * Created on the first refresh and reused after that.
     */
    private var loadingDialog: LoadingDialog? = null
    // 客服电话
    private var servicePhone = ""

    /**
     * Collects the order's products so they can be passed on when the buyer applies again.
     */
    private val goodsList = ArrayList<GoodsEntry>()
    // 买家实付
    private var consumeMoney = ""
    // 退款金额
    private var refundMoney = ""
    // 备注
    private var remark = ""
    // 审核状态
    private var refundStatus = "0"
    // 订单状态
    private var refundType = "1"

    // 刷新
    override fun refresh() {
        // Only one dialog instance is ever built, so repeated refresh calls show the same dialog
        // again.
        if (loadingDialog == null) loadingDialog = LoadingDialog(mActivity)
        loadingDialog?.showLoading()
    }

    override fun hideLoading() {
        loadingDialog?.hideLoading()
    }

    override fun getLayoutId() = R.layout.fragment_refunddetail

    override fun loadData() {
        presenter?.initView()
    }

    override fun initView() {
        super.initView()
        initRecyclerView()
        initListeners()
    }

    private fun initListeners() {
        // 标题栏返回按钮
        mRootView.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { mActivity.finish() }
        // 联系客服
        mRootView.findViewById<ExpandCornerTextView>(R.id.tv_server).setOnClickListener {
            PhoneUtils.callPhone(mActivity, servicePhone)
            // When showDetail found no supplier mobile, a hint toast is shown as well.
            if (servicePhone.isEmpty()) UiUtils.showToastRes(R.string.no_phone_tip)
        }

        // 取消申请
        mRootView.findViewById<ExpandCornerTextView>(R.id.tv_cancel_apply).setOnClickListener {
            // Status "0", "1", "4" or "5" asks the presenter for the cancel dialog. Status "2" is
            // the rejected case, whose button showDetail relabels for applying again. "3" and any
            // other value do nothing.
            when (refundStatus) {
                "0", "1", "4", "5" -> presenter?.showCancelDialog()
                "2" -> {
                    // Reopens the after-sale type choice with the stored goods, order number, paid
                    // and refund amounts and order state. This activity then finishes, so the
                    // stale detail is not left behind.
                    ChooseAfterSaleTypeActivity.start(mActivity, goodsList, getOrderNum(), consumeMoney, refundMoney, refundType)
                    mActivity.finish()
                }
                else -> {
                }
            }
        }
    }

    private fun initRecyclerView() {
        // 标题
        val ticketType = arguments?.getInt("ticket_type", 1) ?: 1
        // ticket_type defaults to 1. Any value other than 1 or 2 keeps the title set in the
        // layout.
        if (ticketType == 1)
            mRootView.findViewById<TextView>(R.id.tv_title).text = UiUtils.getString(R.string.apply_refund_money)
        else if (ticketType == 2)
            mRootView.findViewById<TextView>(R.id.tv_title).text = UiUtils.getString(R.string.apply_refund_money_goods)

        // Lays the refund pictures out six per row.
        val layoutManager = GridLayoutManager(mActivity, 6)
        mRootView.findViewById<RecyclerView>(R.id.recycle_view).layoutManager = layoutManager
        // The adapter is given the same pictureUrls list, so showDetail only has to append to it
        // and notify.
        goodsAdapter = RefundDetailPicAdapter(pictureUrls)
        mRootView.findViewById<RecyclerView>(R.id.recycle_view).adapter = goodsAdapter
    }

    override fun getOrderNum() = arguments?.getString("order_id") ?: ""
    /**
     * Returns remark, which showDetail sets to the refund record id. Before that it returns an
     * empty string.
     */
    override fun getTicketType() = remark
    override fun select(agrs: Int) {
        setLoadingState(agrs)
    }

    /**
     * Hands the lookup to getStateForData.
     */
    override fun indexOf(any: Any?) = getStateForData(any)

    override fun showDetail(response: ApplicationOfReFundDetailResponse) {
        val orderData = response.orderData
        if (orderData != null) {
            // 退款金额
            val orderMoney = orderData.orderMoney?.toDouble() ?: 0.00
            val payMoney = orderData.payMoney?.toDouble() ?: 0.00
            // For example, orderMoney "100.00" and payMoney "80.00" give 20.0, which is stored in
            // refundMoney as "20.0".
            val refundAmount = orderMoney - payMoney
            mRootView.findViewById<TextView>(R.id.tv_refund_money).text = StringFormatUtils.buildPriceSpan(orderData.payMoney, StringFormatUtils.formatDecimal(refundAmount)).trim()
            mRootView.findViewById<TextView>(R.id.tv_refund_money_back).text = UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatMoney(orderData.payMoney))
            refundMoney = refundAmount.toString()
            // Keeps the raw paid-amount string, or "0.00" when it is absent.
            consumeMoney = orderData.payMoney ?: "0.00"
            mRootView.findViewById<TextView>(R.id.tv_refund_money1).text = UiUtils.getFormattedString(R.string.refund_money2, StringFormatUtils.formatMoney(orderData.payMoney), StringFormatUtils.formatDecimal(refundAmount))

            // Stored so the re-apply path can pass it on. It defaults to "1".
            refundType = orderData.state ?: "1"
        }

        val refundData = response.refundData
        if (refundData != null) {
            // 退款原因
            mRootView.findViewById<TextView>(R.id.tv_refund_reason).text = UiUtils.getFormattedString(R.string.refund_reason1, refundData.refundReason)
            // 退款申请时间
            mRootView.findViewById<TextView>(R.id.tv_refund_time_apply).text = UiUtils.getFormattedString(R.string.refund_time, TimeUtils.formatTime((refundData.recTime?.takeIf { it.isNotEmpty() } ?: "0").toLong(), "yyyy-MM-dd HH:mm:ss"))
            // 退款流水号
            mRootView.findViewById<TextView>(R.id.tv_refund_num).text = UiUtils.getFormattedString(R.string.refund_num, refundData.orderNum)
            // 退款说明
            mRootView.findViewById<TextView>(R.id.tv_refund_desc).text = refundData.reFundRemark?.takeIf { it.isNotEmpty() } ?: "无"
            // 退款银行卡
            val bankCardNum = refundData.bankCardNum
            // Only the last four characters are shown, so "6222001234" becomes "1234". A null card
            // number is passed to the format as null.
            mRootView.findViewById<TextView>(R.id.tv_bank_card).text = UiUtils.getFormattedString(R.string.order_refund_card, bankCardNum?.takeLast(4))

            // 退款图片列表
            val reFundVoucher = refundData.reFundVoucher
            if (!reFundVoucher.isNullOrEmpty()) {
                // Splits on commas and skips empty pieces, so "a,,b," adds a and b. The URLs are
                // appended to what the list already holds.
                reFundVoucher!!.split(",").forEach { if (it.isNotEmpty()) pictureUrls.add(it) }

                if (pictureUrls.size > 0) goodsAdapter?.notifyDataSetChanged()
            }

            // 更换icon状态
            refundStatus = refundData.auditState ?: "0"
            // Branches on the audit status. "0" shows only the apply time. "3" shows all three
            // times, the refunded icon and hides the group. "2" shows the rejection reason and
            // relabels the cancel button. "1" and "4" show a wait-for-payment text. Any other
            // value leaves the layout as it is. An empty or missing time is treated as "0".
            when (refundStatus) {
                "0" -> {
                    mRootView.findViewById<TextView>(R.id.tv_time_apply).text = TimeUtils.formatTime((refundData.recTime?.takeIf { it.isNotEmpty() } ?: "0").toLong(), "yyyy-MM-dd HH:mm:ss")
                    mRootView.findViewById<ImageView>(R.id.iv_pic_refund).setImageResource(R.mipmap.icon_buyer_apply)
                }
                "3" -> {
                    mRootView.findViewById<TextView>(R.id.tv_time_apply).text = TimeUtils.formatTime((refundData.recTime?.takeIf { it.isNotEmpty() } ?: "0").toLong(), "yyyy-MM-dd HH:mm:ss")
                    mRootView.findViewById<TextView>(R.id.tv_time_confirm).text = TimeUtils.formatTime((refundData.auditTime?.takeIf { it.isNotEmpty() } ?: "0").toLong(), "yyyy-MM-dd HH:mm:ss")
                    mRootView.findViewById<TextView>(R.id.tv_time_complete).text = TimeUtils.formatTime((refundData.updateTime?.takeIf { it.isNotEmpty() } ?: "0").toLong(), "yyyy-MM-dd HH:mm:ss")
                    mRootView.findViewById<TextView>(R.id.tv_refund_time).text = "已退款成功"
                    ImageLoader2.loadResourceImage(mActivity, mRootView.findViewById<ImageView>(R.id.iv_icon), R.mipmap.icon_refunded)
                    mRootView.findViewById<ImageView>(R.id.iv_pic_refund).setImageResource(R.mipmap.icon_refund_complete)
                    mRootView.findViewById<Group>(R.id.id_group).visibility = View.GONE
                }
                "2" -> {
                    mRootView.findViewById<TextView>(R.id.tv_time_apply).text = TimeUtils.formatTime((refundData.recTime?.takeIf { it.isNotEmpty() } ?: "0").toLong(), "yyyy-MM-dd HH:mm:ss")
                    mRootView.findViewById<TextView>(R.id.tv_time_confirm).text = TimeUtils.formatTime((refundData.auditTime?.takeIf { it.isNotEmpty() } ?: "0").toLong(), "yyyy-MM-dd HH:mm:ss")
                    mRootView.findViewById<TextView>(R.id.tv_refund_time).text = "商家拒绝该笔订单的退款申请"
                    mRootView.findViewById<TextView>(R.id.tv_tip).text = refundData.failReason
                    mRootView.findViewById<ExpandCornerTextView>(R.id.tv_cancel_apply).setText("重新申请")
                    mRootView.findViewById<ImageView>(R.id.iv_pic_refund).setImageResource(R.mipmap.icon_seller_confirm)
                }
                "1", "4" -> {
                    mRootView.findViewById<TextView>(R.id.tv_time_apply).text = TimeUtils.formatTime((refundData.recTime?.takeIf { it.isNotEmpty() } ?: "0").toLong(), "yyyy-MM-dd HH:mm:ss")
                    mRootView.findViewById<TextView>(R.id.tv_time_confirm).text = TimeUtils.formatTime((refundData.auditTime?.takeIf { it.isNotEmpty() } ?: "0").toLong(), "yyyy-MM-dd HH:mm:ss")
                    mRootView.findViewById<TextView>(R.id.tv_refund_time).text = "等待商家打款"
                    mRootView.findViewById<ImageView>(R.id.iv_pic_refund).setImageResource(R.mipmap.icon_seller_confirm)
                }
            }

            // The id is read back through getTicketType.
            remark = refundData.id ?: ""
        }

        val suppInfo = response.suppInfo
        // Used by the contact-service button, with an empty string when there is no supplier info.
        servicePhone = suppInfo?.Mobile ?: ""

        // 商品列表
        val productList = response.orderProductList
        mRootView.findViewById<OrderGoodsInfoLayout>(R.id.layout_goods).setData(productList, false, false)
        // A null list adds nothing. Each call appends to the goods already stored.
        goodsList.addAll(productList.orEmpty())
        // Hides the goods block when the list is null or empty.
        if (productList.isNullOrEmpty()) {
            mRootView.findViewById<OrderGoodsInfoLayout>(R.id.layout_goods).visibility = View.GONE
        }
    }

    companion object {
        /**
         * The bundle becomes the fragment arguments, read later as "order_id" and "ticket_type".
         */
        fun newInstance(arg: Bundle?): RefundDetailFragment {
            val fragment = RefundDetailFragment()
            fragment.arguments = arg
            return fragment
        }
    }
}
