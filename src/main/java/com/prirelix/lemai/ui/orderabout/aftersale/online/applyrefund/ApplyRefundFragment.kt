/*
 * Shows the apply-refund form and hands its values to the presenter through getters when submit is
 * tapped. Launch arguments set the title, the amount, the goods list and which rows are visible.
 * Reason and goods status come from dialogs, a bank card comes from another screen, and images are
 * added or removed. Image add and remove taps arrive as SelectionState events, received only
 * between onStart and onStop. Picker and bank card results come back through the host activity's
 * onActivityResult.
 */
package com.prirelix.lemai.ui.orderabout.aftersale.online.applyrefund

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.prirelix.lemai.R
import com.prirelix.lemai.adapter.RefundPicAdapter
import com.prirelix.lemai.base.BaseMvpFragment
import com.prirelix.lemai.data.entry.BankCardEntry
import com.prirelix.lemai.data.entry.GoodsEntry
import com.prirelix.lemai.data.event.SelectionState
import com.prirelix.lemai.ui.orderabout.aftersale.online.refunddetail.RefundDetailActivity
import com.prirelix.lemai.ui.setting.addbankcard.bankcard.BankCardJiMActivity
import com.prirelix.lemai.utils.Logger
import com.prirelix.lemai.utils.PhoneUtils
import com.prirelix.lemai.utils.StringFormatUtils
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.view.dialog.LoadingDialog
import com.prirelix.lemai.view.dialog.RefundReasonDialog
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_applyrefund.view.*
import com.tbruyelle.rxpermissions2.RxPermissions
import me.sundy.multi_image_selector.MultiImageSelectorActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 申请退款
 */

class ApplyRefundFragment : BaseMvpFragment<ApplyRefundContract.ApplyRefundPresenter>(), View.OnClickListener, ApplyRefundContract.ApplyRefundView {

    /**
     * onActivityResult matches the bank card result on 0x01, so these two codes must stay
     * different.
     */
    private val mImageRequestCode = 101
    /**
     * Stays empty until a card result arrives; getBankCardId returns it as is.
     */
    private var mBankCardId: String = ""

    private var rxPermissions: RxPermissions? = null
    private var mPermissionDisposable: Disposable? = null

    private var mImageAdapter: RefundPicAdapter? = null
    /**
     * The same list instance is given to the adapter and returned by getSelectedImages.
     */
    private var mImages: MutableList<String> = ArrayList()
    /**
     * Created on the first showLoading and reused afterwards.
     */
    private var loadingDialog: LoadingDialog? = null



    override fun initView() {
        super.initView()
        setupViews()
        bindListeners()
    }

    private fun setupViews() {
        rxPermissions = RxPermissions(mActivity)

        // Any other ticket value leaves the layout's default title. Type 2 also hides the goods
        // status row.
        when (getTicketType()) {
            1 -> mRootView.tv_title.text = UiUtils.getString(R.string.apply_refund_money)
            2 -> {
                mRootView.tv_title.text = UiUtils.getString(R.string.apply_refund_money_goods)
                mRootView.ll_goods_status.visibility = View.GONE
            }
        }

        // Either value is null when arguments are missing.
        mRootView.tv_money.text = StringFormatUtils.buildPriceSpan(arguments?.getString("money"), arguments?.getString("cash_red"))


        // The goods list is shown only when the argument is present.
        val listArray = arguments?.getParcelableArrayList<GoodsEntry>("LIST_ARRAY")
        listArray?.let {
            mRootView.layout_goods.setData(it, true, false)
        }

        mImageAdapter = RefundPicAdapter(mActivity, mImages)
        val layoutManager = GridLayoutManager(mActivity, 3)
        mRootView.recycle_view.layoutManager = layoutManager
        mRootView.recycle_view.adapter = mImageAdapter

        //订单状态为1时,不显示商品状态
        val orderStatus = getOrderStatus()
        // A missing status also defaults to "1", so the row is hidden and tv_status gets a preset
        // string, which getStatus then returns.
        if (orderStatus == "1") {
            mRootView.ll_goods_status.visibility = View.GONE
            mRootView.tv_status.text = UiUtils.getString(R.string.order_status12)
        }
    }

    private fun bindListeners() {
        mRootView.toolbar.setNavigationOnClickListener {
            mActivity.finish()
        }
        mRootView.ll_goods_status.setOnClickListener(this)
        mRootView.ll_refund_reason.setOnClickListener(this)
        mRootView.ll_bankcard.setOnClickListener(this)
        mRootView.tv_submit.setOnClickListener(this)
    }

    override fun getTicketType(): Int {
        // Bundle.getInt returns 0 for a missing key, so the fallback 1 applies only when arguments
        // is null. A missing key gives 0, and neither title branch in setupViews runs.
        return arguments?.getInt("ticket_type") ?: 1
    }

    private fun getOrderStatus(): String {
        return arguments?.getString("order_status") ?: "1"
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop means SelectionState events are handled
        // only while the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClick(event: SelectionState) {
        // An index of -1 requests the picker. Any other value is the position of the image to
        // drop; for example, 2 removes the third path.
        if (event.index != -1) {
            mImages.removeAt(event.index)
            mImageAdapter?.notifyDataSetChanged()
        } else {
            openImagePicker()
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or data-less results are ignored. Any exception while reading a result is
        // logged and swallowed.
        if (resultCode == Activity.RESULT_OK && data != null) {
            try {
                //相册选择
                if (requestCode == mImageRequestCode) {
                    val images = data.getStringArrayListExtra("select_result")
                    if (images != null && !images.isEmpty()) {
                        // New paths are appended, so images accumulate across picker launches.
                        mImages.addAll(images)
                        mImageAdapter?.notifyDataSetChanged()
                    }
                }

                if (requestCode == 0x01) {
                    // Shows the bank name and keeps the id for submission.
                    val entry = data.getParcelableExtra<BankCardEntry>("data")
                    if (entry != null) {
                        mRootView.tv_bank_card.text = entry.bankName
                        mBankCardId = entry.id
                    }
                }
            } catch (e: Exception) {
                Logger.logDebug(e.toString())
            }
        }
    }

    private fun openImagePicker() {
        // requestEachCombined yields one result for both permissions, and it is granted only when
        // both are. A denial without a rationale flag means the system will not ask again, so the
        // user is pointed to settings instead.
        mPermissionDisposable = rxPermissions?.requestEachCombined(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ?.subscribe({ permission ->
                    if (permission.granted) {
                        val intent = Intent(mActivity, MultiImageSelectorActivity::class.java)
                        intent.putExtra("show_camera", true)
                        // This keeps the total at six: with 4 images already chosen, the picker
                        // allows 2 more.
                        intent.putExtra("max_select_count", 6 - mImages.size)
                        intent.putExtra("select_count_mode", 1)
                        mActivity.startActivityForResult(intent, mImageRequestCode)
                    } else if (!permission.shouldShowRequestPermissionRationale) {
                        showPermissionDialog()
                    }
                })
    }

    private fun showPermissionDialog() {
        val builder = AlertDialog.Builder(mActivity)
        builder.setMessage(R.string.permission_tip)
        // The positive button opens this app's system settings page.
        builder.setPositiveButton(R.string.apply) { dialog, which -> PhoneUtils.openAppSettings(mActivity) }
                .setNegativeButton(R.string.cancel, null).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a permission request still pending when the fragment is destroyed.
        mPermissionDisposable?.dispose()
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            //退款原因
            R.id.ll_refund_reason -> {
                val refundReasonDialog = RefundReasonDialog(mActivity)
                refundReasonDialog.show()
                // The dialog is shown before its reasons and listener are set. The chosen text
                // lands in tv_reason, which getReason reads back.
                refundReasonDialog.setReasons(1,getOrderStatus())
                refundReasonDialog.setOnReasonSelectedListener(object : RefundReasonDialog.OnReasonSelectedListener {
                    override fun onReasonSelected(reason: String?) {
                        mRootView.tv_reason.text = reason
                    }
                })
            }
            //商品状态
            R.id.ll_goods_status -> {
                val refundReasonDialog = RefundReasonDialog(mActivity)
                refundReasonDialog.show()
                // Same dialog as for the reason, but with a first argument of 0 and the pick
                // written to tv_status.
                refundReasonDialog.setReasons(0,getOrderStatus())
                refundReasonDialog.setOnReasonSelectedListener(object : RefundReasonDialog.OnReasonSelectedListener {
                    override fun onReasonSelected(reason: String?) {
                        mRootView.tv_status.text = reason
                    }
                })
            }
            //开户行
            R.id.ll_bankcard -> {
                // onActivityResult reads the chosen card as a BankCardEntry under the key "data"
                // for request code 0x01.
                BankCardJiMActivity.start(mActivity, false)
            }
            // With no presenter bound, the tap does nothing.
            R.id.tv_submit -> presenter?.submit()
        }
    }

    override fun getSelectedImages(): List<String> {
        return mImages
    }

    override fun getBankCardId(): String {
        return mBankCardId
    }

    override fun getReason(): String {
        // The values come from the displayed text, trimmed. If nothing was chosen, whatever the
        // layout shows initially is returned.
        return mRootView.tv_reason.text.toString().trim()
    }

    override fun getStatus(): String {
        return mRootView.tv_status.text.toString().trim()
    }

    override fun getDescription(): String {
        return mRootView.et_desc.text.toString().trim()
    }

    override fun getOrderId(): String {
        // Empty string when the argument is absent.
        return arguments?.getString("order_id") ?: ""
    }

    override fun showLoading() {
        if (loadingDialog == null) loadingDialog = LoadingDialog(mActivity)
        loadingDialog?.showLoading()
    }

    override fun hideLoading() {
        loadingDialog?.hideLoading()
    }

    override fun goToRefundDetail() {
        // The detail screen opens for the same order and ticket type, and the host is finished so
        // Back does not return to the form.
        RefundDetailActivity.start(mActivity, getOrderId(), getTicketType())
        mActivity.finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_applyrefund
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        /**
         * A null bundle leaves arguments null, and then every getter falls back to its default.
         */
        fun create(bundle: Bundle?): ApplyRefundFragment {
            val fragment = ApplyRefundFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
