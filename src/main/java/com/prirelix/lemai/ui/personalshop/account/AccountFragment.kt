/*
 * Renders the withdrawal form. loadData asks the presenter to fetch info, and showInfo stores the
 * balance, divisor and fee rate. A click on the withdraw button passes those stored values with
 * the typed amount to presenter.withdraw. A text watcher trims leading zeros from the amount as
 * the user types.
 */
package com.prirelix.lemai.ui.personalshop.account

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.prirelix.lemai.R
import com.prirelix.lemai.base.SuperBaseFragment
import com.prirelix.lemai.data.response.PreFreezeResponse
import com.prirelix.lemai.utils.StringFormatUtils
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.view.dialog.LoadingDialog
import kotlinx.android.synthetic.main.fragment_account.view.*

class AccountFragment : SuperBaseFragment<AccountContract.AccountPresenter>(), TextWatcher,
    View.OnClickListener, AccountContract.AccountView {

    private var withdrawStatus = 0
    // Formatted balance from the last showInfo; stays "0.00" until a response arrives, so any
    // positive amount is rejected as over balance.
    private var preMoney = "0.00"
    // Only set for ticket type 1, from the number before "%" in the tip.
    private var feeRate = 0.0
    private var divisor = 1.0
    // Assigned in showLoading, so hideLoading must not run before it.
    private lateinit var loadingDialog: LoadingDialog

    companion object Factory {

        fun newInstance(bundle: Bundle?) = AccountFragment().apply {
            arguments = bundle
        }
    }

    // Without arguments the type falls back to 0.
    override fun getTicketType() = arguments?.getInt("ticket_type") ?: 0


    override fun select(position: Int) = setLoadingState(position)


    override fun indexOf(o: Any?): Int = getStateForData(o)

    override fun loadData() = presenter.initView()


    override fun getLayoutId() = R.layout.fragment_account

    override fun initView() {
        super.initView()
        initData()
        bindListeners()
    }

    private fun initData() {

    }

    private fun bindListeners() {
        mRootView.toolbar.setNavigationOnClickListener {
            mActivity.finish()
        }
        mRootView.tv_total.setOnClickListener(this)
        mRootView.btn_withdraw.setOnClickListener(this)
        mRootView.et_money.addTextChangedListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_withdraw -> {
                // Sends the values captured by the latest showInfo, not fresh ones.
                presenter.withdraw(getTicketType(), getMoneyInput(), preMoney, divisor, feeRate)
            }
            R.id.tv_total -> {
                // 全部提现
                mRootView.et_money.setText(preMoney)
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    // setText inside this callback fires it again, and that nested call sees the already corrected
    // text.
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        var sInput = getMoneyInput()

        //空串不做处理
        if (TextUtils.isEmpty(sInput))
            return

        // "." or "00" as the whole input is cleared; after that sInput is "", so the next check is
        // skipped.
        if (sInput == "." || sInput == "00") {
            sInput = ""
            mRootView.et_money.setText(sInput)
            mRootView.et_money.setSelection(sInput.length)
        }

        //第一位若是0  跟着输入的不是.则自动去掉
        if (sInput.length >= 2 && sInput.startsWith("0") && sInput.indexOf(".") != 1) {
            sInput = sInput.substring(1)
            mRootView.et_money.setText(sInput)
            // Keeps the cursor at the end after the text is replaced.
            mRootView.et_money.setSelection(sInput.length)
        }
    }

    override fun afterTextChanged(editable: Editable?) {}

    override fun setWithdrawEnabled(enabled: Boolean) {
        mRootView.btn_withdraw.isEnabled = enabled
    }


    private fun getMoneyInput() = mRootView.et_money.text.toString().trim()

    override fun showInfo(response: PreFreezeResponse?) {
        // A missing response or preMoney is treated as "0.00".
        preMoney = StringFormatUtils.formatMoney(response?.preMoney ?: "0.00")
        withdrawStatus = response?.withdrawStatus ?: 0
        mRootView.tv_balance.text = UiUtils.getFormattedString(R.string.withdraw_balance, preMoney)
        divisor = StringFormatUtils.formatMoney(response?.divisor).toDouble()
        // A zero divisor is replaced by 1.0, so the presenter's charge math never divides by zero.
        if (divisor == 0.0)
            divisor = 1.0
        // Ticket types other than 0, 1 and 2 leave tv_tip unchanged.
        when (getTicketType()) {
            0
            -> {
                mRootView.tv_tip.text = UiUtils.getFormattedString(R.string.account_tip1, response?.tip)
            }
            1
            -> {
                // For a tip like "0.6%", the text before the first "%" gives feeRate 0.6;
                // non-numeric text gives 0.0.
                val items = response?.tip?.split("%")
                val sRate = items?.get(0) ?: "0"
                feeRate = sRate.toDoubleOrNull() ?: 0.0
                mRootView.tv_tip.text = UiUtils.getFormattedString(
                    R.string.account_tip4,
                    response?.tip,
                    response?.tipDetail
                )
            }
            2
            -> {
                mRootView.tv_tip.text = UiUtils.getFormattedString(R.string.account_tip3, response?.tip)
            }
        }
    }

    override fun showLoading() {
        // A new dialog is created on each call, and the field keeps the latest one for
        // hideLoading.
        loadingDialog = LoadingDialog(mActivity)
        loadingDialog.showLoading()
    }

    override fun hideLoading() {
        loadingDialog.hideLoading()
    }

    override fun refresh(): Activity = mActivity
}
