/*
 * Shows the product from the "entry" argument, keeps the selected shipping address id, and asks
 * the presenter to receive the gift when submit is pressed. The address comes either from the
 * presenter's first load (loadData, then presenter.initView, then showAddress) or from an activity
 * result carrying a "data" extra after the user picks one in ShippingAddressActivity. The
 * presenter drives the loading dialog, calling refresh before the request and hideLoadingDialog
 * after it, and it reports load outcomes through select.
 */
package com.prirelix.lemai.ui.userabout.membercenterabout.vipmallgiftget

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.prirelix.lemai.R
import com.prirelix.lemai.base.SuperBaseFragment
import com.prirelix.lemai.data.entry.AddressEntry
import com.prirelix.lemai.data.response.GetLiBaoProductListResponse
import com.prirelix.lemai.ui.setting.shippingaddress.ShippingAddressActivity
import com.prirelix.lemai.utils.ImageLoader2
import com.prirelix.lemai.utils.StringFormatUtils
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.utils.ValidateUtils
import com.prirelix.lemai.view.dialog.LoadingDialog

class VipMallGiftGetFragment : SuperBaseFragment<VipMallGiftGetContract.Presenter>(), VipMallGiftGetContract.View {
    /**
     * Stays null until showAddress runs, and submit is blocked while it is null or empty.
     */
    private var addressId: String? = null//收货地址的id
    /**
     * Copied from the argument in bindData, so it stays null if no "entry" argument was given.
     */
    private var productId: String? = null
    /**
     * A new dialog is created on each refresh, so refresh must run before hideLoadingDialog or the
     * lateinit access throws.
     */
    private lateinit var loadingDialog: LoadingDialog

    override fun initView() {
        bindData()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        mRootView.findViewById<TextView>(R.id.tv_submit)!!.setOnClickListener {
            // Without an address only a toast appears, while productId is sent unchanged even when
            // it is null.
            if (TextUtils.isEmpty(addressId)) {
                UiUtils.showToastRes(R.string.select_location_tip)
            } else {
                presenter.receiveGift(productId, addressId)
            }
        }
        mRootView.findViewById<Toolbar>(R.id.toolbar)!!.setNavigationOnClickListener { goBack() }
        // Opens the address list, and a picked address comes back through onActivityResult below.
        mRootView.findViewById<LinearLayout>(R.id.ll_location_info)!!.setOnClickListener { ShippingAddressActivity.start(mActivity, false) }
    }

    override fun goBack() {
        mActivity.finish()
    }

    private fun bindData() {
        // With no arguments or no "entry" parcel, entry stays null and the views receive null
        // image, title and price values.
        var entry: GetLiBaoProductListResponse.ListBean? = null
        val data = arguments
        if (data != null) {
            entry = data.getParcelable("entry")
        }
        ImageLoader2.loadImage(mActivity, mRootView.findViewById<ImageView>(R.id.iv_goods_image), entry?.image)
        mRootView.findViewById<TextView>(R.id.tv_title)!!.text = entry?.title
        mRootView.findViewById<TextView>(R.id.tv_price)!!.text = UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatMoney(entry?.price))
        productId = entry?.productId
    }

    override fun showAddress(entry: AddressEntry?) {
        mRootView.findViewById<LinearLayout>(R.id.ll_location)!!.visibility = View.VISIBLE
        mRootView.findViewById<TextView>(R.id.tv_tip)!!.visibility = View.GONE
        mRootView.findViewById<TextView>(R.id.tv_receiver)!!.text = UiUtils.getFormattedString(R.string.receiver, entry?.receiverName)
        mRootView.findViewById<TextView>(R.id.tv_phone)!!.text = ValidateUtils.maskPhone(entry?.phone)
        // The four parts are joined with no separator, so province "P", city "C", district "D" and
        // detail "12" give "PCD12".
        mRootView.findViewById<TextView>(R.id.tv_address)!!.text = entry?.province.toString() + entry?.city + entry?.district + entry?.detail
        // Recorded after the views are filled so that the submit check matches the address on
        // screen.
        addressId = entry?.id
    }

    override fun select(type: Int) {
        // The presenter passes 3 after any reply and 2 on error.
        setLoadingState(type)
    }

    override fun indexOf(data: Any?): Int {
        return getStateForData(data)
    }

    override fun loadData() {
        // Starts the address load, which needs the presenter to have been set through setPresenter
        // first.
        presenter.initView()
    }

    override fun hideLoadingDialog() {
        loadingDialog.hideLoading()
    }

    override fun refresh() {
        loadingDialog = LoadingDialog(mActivity)
        loadingDialog.showLoading()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Only an OK result with an AddressEntry under "data" replaces the shown address, and
            // every other result is ignored.
            val entry = data.getParcelableExtra<AddressEntry>("data")
            if (entry != null) {
                showAddress(entry)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_vipmallgiftget
    }

    companion object {

        /**
         * The Bundle is used unchanged as the arguments, so bindData reads the "entry" key that
         * VipMallGiftGetActivity.start put there.
         */
        fun newInstance(extras: Bundle?): VipMallGiftGetFragment {
            val fragment = VipMallGiftGetFragment()
            fragment.arguments = extras
            return fragment
        }
    }
}
