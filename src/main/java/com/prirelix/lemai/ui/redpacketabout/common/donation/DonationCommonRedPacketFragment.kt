/*
 * Lets the user give red packet money to another user picked by phone number. Once the phone field
 * holds 11 characters, the presenter loads the recipient; showUserInfo then expands the info panel
 * and enables the donate button, while any other length or a failed load collapses the panel and
 * disables the button. The amount field is cleaned up as the user types. donate checks the amount
 * against the balance from the arguments and then opens a pay-password dialog with the amount and
 * the loaded userId. isAnimating and infoHeight are shared by the first-layout listener and the
 * expand and collapse animations.
 */
package com.prirelix.lemai.ui.redpacketabout.common.donation

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseMvpFragment
import com.prirelix.lemai.data.response.FavorResponse
import com.prirelix.lemai.utils.ImageLoader2
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.view.dialog.LoadingDialog
import com.prirelix.lemai.view.dialog.PayPasswordDialog
import kotlinx.android.synthetic.main.fragment_donationcommonredpacket.view.*

class DonationCommonRedPacketFragment : BaseMvpFragment<DonationContract.Presenter>(), TextWatcher, DonationContract.View {
    // Set as soon as an expand starts and cleared as soon as a collapse starts, so it tracks
    // whether the panel is open; a repeated expand or collapse is ignored.
    private var isAnimating: Boolean = false
    // Captured once from the panel's layout params on first layout and used as the expand target
    // height.
    private var infoHeight: Int = 0
    // Empty until a recipient loads; afterwards it holds the last loaded user and is passed to the
    // pay dialog.
    private var userId: String
    // Created on the first showLoading and reused after that.
    private var loadingDialog: LoadingDialog? = null

    init {
        userId = ""
    }

    override fun initView() {
        super.initView()
        showTotalMoney()
        initListeners()
    }

    private fun initListeners() {
        mRootView.et_money.addTextChangedListener(this)
        mRootView.toolbar.setNavigationOnClickListener { mActivity.finish() }
        mRootView.tv_donation.setOnClickListener { donate() }

        // 获取info的高度
        mRootView.rl_info.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                // Reads the declared layoutParams height rather than a measured one, then shrinks
                // the panel to 0 and makes it visible so it starts collapsed; the listener is
                // removed first, otherwise every later layout would reset the height to 0.
                infoHeight = mRootView.rl_info.layoutParams.height
                mRootView.rl_info.viewTreeObserver.removeGlobalOnLayoutListener(this)
                mRootView.rl_info.layoutParams.height = 0
                mRootView.rl_info.visibility = View.VISIBLE
                mRootView.rl_info.requestLayout()
            }
        })


        // 手机号输入监听
        mRootView.et_phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 手机号不为空时，将下方横线变成强调色
                mRootView.view_line.setBackgroundColor(UiUtils.getColor(if ((s?:"").isNotEmpty()) R.color.colorAccent else R.color.text_color8))

                // Only exactly 11 characters trigger a load. Deleting one digit, for example going
                // from 11 to 10, calls onLoadFailed, which collapses the panel and disables donate
                // so the previous recipient can't be used.
                if ((s?:"").length == 11) {
                    presenter?.loadUserInfo()
                } else {
                    onLoadFailed()
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    override fun showUserInfo(favorUserData: FavorResponse.FavorUserData) {
        mRootView.tv_name.text = favorUserData.name
        ImageLoader2.loadAvatar(mActivity, mRootView.iv_avatar, favorUserData.avatar)
        mRootView.tv_tip.text = favorUserData.tip
        userId = favorUserData.userId
        expandInfo()
        setDonateEnabled(true)
    }

    override fun onLoadFailed() {
        collapseInfo()
        setDonateEnabled(false)
    }

    private fun setDonateEnabled(enabled: Boolean) {
        mRootView.tv_donation.isEnabled = enabled
        mRootView.tv_donation.setBackgroundColor(UiUtils.getColor(if (enabled) R.color.colorAccent else R.color.text_colorE1))
    }

    private fun expandInfo() {
        // An already expanded panel is not animated again, e.g. when two loads succeed in a row.
        if (isAnimating) {
            return
        }
        val animator = ValueAnimator.ofInt(0, infoHeight).apply {
            duration = 300
            addUpdateListener {
                val v = it.animatedValue as Int
                mRootView.rl_info.layoutParams.height = v
                mRootView.rl_info.requestLayout()
            }
        }
        animator.start()
        // The flag flips when the animation starts, not when it ends.
        isAnimating = true
    }

    private fun collapseInfo() {
        if (!isAnimating) {
            return
        }
        val animator = ValueAnimator.ofInt(infoHeight, 0).apply {
            duration = 300
            addUpdateListener {
                val v = it.animatedValue as Int
                mRootView.rl_info.layoutParams.height = v
                mRootView.rl_info.requestLayout()
            }
        }
        animator.start()
        isAnimating = false
    }

    private fun donate() {
        val inputMoney = getInputMoney()
        val money = getMoney()
        // Rejects empty or non-positive amounts such as "0.0" before comparing against the
        // balance.
        if (TextUtils.isEmpty(inputMoney) || inputMoney.toDouble() <= 0) {
            UiUtils.showToastRes(R.string.withdraw_tip3)
            return
        }
        // Compares as doubles: an input of "5" against a balance of "3.50" shows the
        // insufficient-balance toast.
        if (inputMoney.toDouble() > money.toDouble()){
            UiUtils.showToastRes(R.string.balance_insufficient)
            return
        }
        val payPasswordDialog = PayPasswordDialog(mActivity)
        payPasswordDialog.show()
        payPasswordDialog.setVerifyInfo(inputMoney, userId, 1)
        payPasswordDialog.setOnPasswordVerifiedListener(object:PayPasswordDialog.OnPasswordVerifiedListener {
            // Success is only reported, and the screen only closed, after the dialog confirms the
            // password.
            override fun onVerified() {
                UiUtils.showToastRes(R.string.donation_success)
                mActivity.finish()
            }

        })

    }

    private fun showTotalMoney() {
        val money = getMoney()
        mRootView.tv_red_packet_total.text = UiUtils.getFormattedString(R.string.usable_red_packet, money)
    }

    /**
     * 从上个页面获取可用红包金额
     */
    private fun getMoney(): String {
        val bundle = arguments
        if (bundle != null) {
            val money = bundle.getString("money")
            if (money != null) {
                return money
            }
        }
        // Fallback when there are no arguments or no "money" entry.
        return "0.00 "
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    // Calling setText inside this callback fires it again, so each branch returns right after
    // rewriting and the re-entry checks the cleaned text. Traces: "." and "00" become empty, "05"
    // becomes "5", and "0.5" is kept because its dot is at index 1.
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        var inputMoney = getInputMoney()
        if (TextUtils.isEmpty(inputMoney)) {
            return
        }
        // 输入第一个字符是 . 不放行 也不能输入两个0
        if (inputMoney == "." || inputMoney == "00") {
            inputMoney = ""
            mRootView.et_money.setText(inputMoney)
            // Moves the cursor to the end of the rewritten text.
            mRootView.et_money.setSelection(inputMoney.length)
            return
        }
        // 当输入的第一位是0，且第二位不是小数点时，去掉第一位0
        if (inputMoney.length >= 2 && inputMoney.startsWith("0")
                && inputMoney.indexOf(".") != 1) {
            val subMoney = inputMoney.substring(1)
            mRootView.et_money.setText(subMoney)
            mRootView.et_money.setSelection(subMoney.length)
            return
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    /**
     * 获取输入的金额
     */
    private fun getInputMoney(): String {
        return mRootView.et_money.text.toString().trim()
    }

    // The presenter reads this both when sending a request and when the response comes back.
    override fun getPhone(): String {
        return mRootView.et_phone.text.toString().trim()
    }

    override fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(mActivity)
        }
        loadingDialog?.showLoading()
    }

    override fun hideLoading() {
        loadingDialog?.hideLoading()
    }

    override fun getLayoutId(): Int = R.layout.fragment_donationcommonredpacket

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object Factory {
        /**
         * The bundle is the activity's extras and may be null; getMoney then falls back to its
         * default.
         */
        fun newInstance(bundle: Bundle?): DonationCommonRedPacketFragment {
            val fragment = DonationCommonRedPacketFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
