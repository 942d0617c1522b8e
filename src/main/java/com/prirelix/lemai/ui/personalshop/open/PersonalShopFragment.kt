/*
 * Shows the shop form and collects its name, introduction, logo and design for the presenter to
 * read. Tapping the logo asks for camera and storage permission, opens a one-image picker, crops
 * the pick to a square file and hands its path to uploadImage; the design row opens a chooser
 * whose result sets designUrl and fit. Results come through onActivityResult, forwarded by the
 * hosting activity, and are told apart by request code. When opened from the user center the form
 * starts empty and no shop data is fetched.
 */
package com.prirelix.lemai.ui.personalshop.open

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import com.prirelix.lemai.R
import com.prirelix.lemai.base.SuperBaseFragment
import com.prirelix.lemai.data.response.MkShopStatsResponse
import com.prirelix.lemai.ui.personalshop.choosegoods.choosegoodstip.ChooseGoodsTipActivity
import com.prirelix.lemai.ui.personalshop.chooseshopdesign.ChooseShopDesignActivity
import com.prirelix.lemai.ui.personalshop.open.PersonalShopContract.PersonalShopPresenter
import com.prirelix.lemai.utils.BitmapSaver
import com.prirelix.lemai.utils.ImageLoader2
import com.prirelix.lemai.utils.Logger
import com.prirelix.lemai.utils.PhoneUtils
import com.prirelix.lemai.view.dialog.LoadingDialog
import com.soundcloud.android.crop.Crop
import kotlinx.android.synthetic.main.fragment_personalshop.view.*
import me.sundy.multi_image_selector.MultiImageSelectorActivity
import java.io.File

class PersonalShopFragment : SuperBaseFragment<PersonalShopPresenter>(), View.OnClickListener, PersonalShopContract.PersonalShopView {

    /**
     * Stays empty unless showShopInfo receives a shop, so a shop opened from the user center is
     * submitted with an empty id.
     */
    override var shopId: String = ""
        private set

    override fun getLayoutId(): Int {
        return R.layout.fragment_personalshop
    }

    private lateinit var rxPermissions: com.tbruyelle.rxpermissions2.RxPermissions
    /**
     * Assigned only in showLoading; refresh must come after at least one showLoading or the
     * lateinit access throws.
     */
    private lateinit var loadingDialog: LoadingDialog

    override fun initView() {
        initRxPermissions()
        bindClickListeners()
    }

    override fun select(state: Int) {
        setLoadingState(state)
    }

    override fun indexOf(resultObject: Any?): Int {
        return getStateForData(resultObject)
    }

    /**
     * From the user center there is nothing to fetch, so it moves straight to state 3, the value
     * the presenter also selects after a successful fetch; otherwise the presenter loads the
     * current shop.
     */
    override fun loadData() {
        if (isFromUserCenter()) {
            select(3)
        } else {
            presenter.initView()
        }
    }

    private fun isFromUserCenter(): Boolean {
        // A fragment with no arguments counts as opened from the user center, while a bundle
        // without the key gives false from getBoolean.
        return arguments?.getBoolean("from_user_center") ?: true
    }

    private fun initRxPermissions() {
        rxPermissions = com.tbruyelle.rxpermissions2.RxPermissions(mActivity)
    }

    private fun bindClickListeners() {
        mRootView.ll_shop.setOnClickListener(this)
        mRootView.ll_shop_introduce.setOnClickListener(this)
        mRootView.ll_shop_logo.setOnClickListener(this)
        mRootView.ll_shop_design.setOnClickListener(this)
        mRootView.tv_submit.setOnClickListener(this)

        // The whole toolbar, not just a back icon, closes the activity.
        mRootView.toolbar.setOnClickListener { mActivity.finish() }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_shop -> showShopNameDialog()
            R.id.ll_shop_introduce -> showShopIntroduceDialog()
            R.id.ll_shop_logo -> pickImageWithPermission()
            R.id.ll_shop_design -> {
                // Passes the current designUrl along; the chooser's result comes back under
                // request code 102.
                ChooseShopDesignActivity.Starter.start(mActivity, 102, designUrl)
            }
            R.id.tv_submit -> presenter.submitShop(isFromUserCenter())
        }
    }

    override val shopName: String
        get() = mRootView.tv_shop_name.text.trim().toString()

    private fun showShopNameDialog() {
        val editText = EditText(mActivity)
        // Caps the name at 10 characters; the dialog starts blank and the label changes only on
        // the positive button, stored trimmed.
        editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(10))
        AlertDialog.Builder(mActivity)
                .setTitle(R.string.shop_name_tip)
                .setView(editText)
                .setPositiveButton(R.string.sure) { di, i ->
                    mRootView.tv_shop_name.text = editText.text.trim().toString()
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
    }

    override val shopIntroduce: String
        get() = mRootView.tv_shop_introduce.text.trim().toString()

    private fun showShopIntroduceDialog() {
        val editText = EditText(mActivity)
        // Same flow as the name dialog, with a 25-character cap.
        editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(25))
        AlertDialog.Builder(mActivity)
                .setTitle(R.string.shop_introduce_tip)
                .setView(editText)
                .setPositiveButton(R.string.sure) { di, i ->
                    mRootView.tv_shop_introduce.text = editText.text.trim().toString()
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
    }

    private fun pickImageWithPermission() {
        // requestEachCombined emits one Permission for both, granted only when each one is
        // granted.
        rxPermissions
                .requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { permission ->
                    if (permission.granted) {
                        // The picker allows a single image with a camera option; its result
                        // returns under 101.
                        val intent = Intent(mActivity, MultiImageSelectorActivity::class.java)
                        intent.putExtra("show_camera", true)
                        intent.putExtra("max_select_count", 1)
                        intent.putExtra("select_count_mode", 0)
                        mActivity.startActivityForResult(intent, 101)
                    } else if (!permission.shouldShowRequestPermissionRationale) {
                        // Nothing is shown when permission.granted is false and
                        // permission.shouldShowRequestPermissionRationale is true.
                        showPermissionTipDialog()
                    }
                }
    }

    private fun showPermissionTipDialog() {
        AlertDialog.Builder(mActivity)
                .setMessage(R.string.permission_tip)
                .setPositiveButton(R.string.apply) { di, i -> PhoneUtils.openAppSettings(mActivity) }
                .setNegativeButton(R.string.cancel, null)
                .show()
    }

    override fun showLoading() {
        // A new dialog is made on each call and only the latest is kept for refresh to hide.
        loadingDialog = LoadingDialog(mActivity)
        loadingDialog.showLoading()
    }

    override fun refresh() {
        loadingDialog.hideLoading()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Cancelled or empty results are ignored entirely, including the super call below.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            when (requestCode) {
                101 -> {
                    // select_result holds the chosen paths; only the first is used, since the
                    // picker allows one.
                    val path = intent.getStringArrayListExtra("select_result") ?: ArrayList<String>()
                    if (path.isNotEmpty()) {
                        val imagePath = path[0]
                        Logger.logMessage(imagePath)
                        try {
                            // The picked file is cropped before upload; a failure here is only
                            // printed and the logo stays as it was.
                            val uri = Uri.fromFile(File(imagePath))
                            startCrop(uri)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                6709 -> {
                    // Crop.getOutput returns the destination set in startCrop, and uploading it
                    // replaces logoUrl once the server answers.
                    val resultUri = Crop.getOutput(intent)
                    val path = resultUri.path
                    if (!TextUtils.isEmpty(path)) {
                        presenter.uploadImage(path, mRootView.iv_shop_logo)
                    }
                }
                102 -> {
                    val url = intent.getStringExtra("data")
                    val tags = intent.getStringExtra("fit")
                    designUrl = url
                    // A missing fit extra falls back to "0", matching the field's default.
                    fit = tags ?: "0"
                    Logger.logMessage(designUrl)
                    ImageLoader2.loadImage(mActivity, mRootView.iv_shop_design, url)
                }
            }
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    override fun getLogoUrl(): String = logoUrl

    private fun startCrop(uri: Uri) {
        // Each crop overwrites the same shop_logo.jpg in the DCIM folder from BitmapSaver.
        val imagePath = Uri.fromFile(File(BitmapSaver.getDcimPath(), "shop_logo.jpg"))
        Crop.of(uri, imagePath)
                .asSquare()
                .start(mActivity)
    }

    /**
     * fit and designUrl are set only by the design result and showShopInfo; the presenter reads
     * both at submit.
     */
    override var fit: String = "0"
        private set
    override var designUrl: String = ""
        private set

    override fun showShopInfo(response: MkShopStatsResponse) {
        // A response without mkShop blanks name and introduction, sets logoUrl and designUrl empty
        // and fit to "0", so submit will then ask for every field.
        val shop = response.mkShop
        //mkShopName
        mRootView.tv_shop_name.text = shop?.mkShopName
        //mkShopDetail
        mRootView.tv_shop_introduce.text = shop?.mkShopDetail
        //mkShopLogoImage
        logoUrl = shop?.mkShopLogoImage ?: ""
        ImageLoader2.loadAvatar(mActivity, mRootView.iv_shop_logo, shop?.mkShopLogoImage)

        //mkShopImage
        designUrl = shop?.mkShopImage ?: ""
        ImageLoader2.loadImage(mActivity, mRootView.iv_shop_design, shop?.mkShopImage)

        shopId = shop?.mkShopId ?: ""

        fit = shop?.fit ?: "0"

    }

    override fun setLogoUrl(url: String) {
        // Called by the presenter after an upload; submitShop requires this value to be non-empty.
        this.logoUrl = url
    }

    override fun closePage() {
        mActivity.finish()
    }

    override fun openGoodsTipPage() {
        ChooseGoodsTipActivity.Starter.start(mActivity)
    }

    /**
     * Filled from the fetched shop or the upload result and exposed through getLogoUrl.
     */
    private var logoUrl: String = ""


    companion object FragmentFactory {
        fun newInstance(extras: Bundle): PersonalShopFragment {
            // The extras become the arguments, so isFromUserCenter reads from_user_center from
            // them, also after recreation.
            return PersonalShopFragment().apply {
                arguments = extras
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
