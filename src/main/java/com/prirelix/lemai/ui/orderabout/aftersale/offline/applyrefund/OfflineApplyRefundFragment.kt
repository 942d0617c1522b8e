/*
 * Builds the refund application form: it adds one CheckBox per coupon, then binds the toolbar, the
 * reason row and the submit button. The reason dialog writes its choice into tv_reason. Submitting
 * logs the checked coupons and the cash-refund state, then opens the refund detail screen.
 */
package com.prirelix.lemai.ui.orderabout.aftersale.offline.applyrefund

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseMvpFragment
import com.prirelix.lemai.ui.orderabout.aftersale.offline.refunddetail.OfflineRefundDetailActivity
import com.prirelix.lemai.utils.Logger
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.view.dialog.RefundReasonDialog
import kotlinx.android.synthetic.main.fragment_offlineapplyrefund.view.*

class OfflineApplyRefundFragment : BaseMvpFragment<OfflineApplyRefundContract.OfflineApplyRefundPresenter>(), View.OnClickListener, OfflineApplyRefundContract.OfflineApplyRefundView {


    override fun getLayoutId() = R.layout.fragment_offlineapplyrefund

    override fun initView() {
        super.initView()
        addCouponViews()
        bindListeners()
    }

    private fun bindListeners() {
        mRootView.toolbar.setNavigationOnClickListener {
            mActivity.finish()
        }
        mRootView.ll_refund_reason.setOnClickListener(this)
        mRootView.tv_refund.setOnClickListener(this)
    }

    // Holds the same CheckBox objects that are added to ll_coupon_info, in the same order, so
    // checked state can be read without walking the layout.
    private val couponBoxes = mutableListOf<CheckBox>()

    private fun addCouponViews() {
        // Clearing first drops any boxes kept from an earlier call.
        couponBoxes.clear()
        mRootView.radio_btn.text = Html.fromHtml(UiUtils.getString(R.string.cash_refund_way1))

        val data = mutableListOf<String>()
        data.add("券码：154564564531231")
        data.add("券码：154564564531232")
        data.add("券码：154564564531232=3")
        data.add("券码：154564564531234")
        data.forEach {
            // Inflating with the parent but attachToRoot false applies ll_coupon_info's layout
            // params to the row and leaves addView below to attach it.
            val couponView = LayoutInflater.from(mActivity).inflate(R.layout.item_coupon_info, mRootView.ll_coupon_info, false) as CheckBox
            couponView.text = it
            couponBoxes.add(couponView)
            mRootView.ll_coupon_info.addView(couponView)
        }
    }

    private fun isCashRefundChecked() = mRootView.radio_btn.isChecked

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_refund -> {
                submitSelectedCoupons()
                Logger.logMessage(isCashRefundChecked().toString())
                OfflineRefundDetailActivity.start(mActivity)
            }
            R.id.ll_refund_reason -> {
                // A new dialog is built on every tap, and the listener set on it copies the chosen
                // reason into tv_reason.
                RefundReasonDialog(mActivity).run {
                    show()
                    setReasons(2, "1")
                    setOnReasonSelectedListener(object : RefundReasonDialog.OnReasonSelectedListener {
                        override fun onReasonSelected(reason: String?) {
                            mRootView.tv_reason.text = reason
                        }
                    })
                }

            }

        }
    }

    private fun submitSelectedCoupons() {
        // Only checked boxes are logged, by their text; with none checked, nothing is logged.
        couponBoxes.filter { it.isChecked }.forEach {
            Logger.logMessage(it.text.toString())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun create() = OfflineApplyRefundFragment()
    }

}
