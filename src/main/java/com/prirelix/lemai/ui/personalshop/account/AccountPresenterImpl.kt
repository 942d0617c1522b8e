/*
 * Drives the withdrawal screen. At construction it registers with its view; initView fetches the
 * pre-freeze info, and a failure closes the screen. withdraw checks the amount against the
 * balance. Type 1 first shows a confirmation dialog with the computed charge, while other types
 * submit at once. During submission the button is disabled and a loading dialog shows. On success
 * a non-cancelable dialog appears whose button finishes the Activity. Every request subscription
 * is collected in one CompositeDisposable.
 */
package com.prirelix.lemai.ui.personalshop.account

import android.support.v7.app.AlertDialog
import android.text.TextUtils
import com.prirelix.lemai.R
import com.prirelix.lemai.data.response.PreFreezeResponse
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.BaseResponse
import com.prirelix.lemai.network.api2.WithdrawApi
import com.prirelix.lemai.utils.StringFormatUtils
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.utils.SettingsManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class AccountPresenterImpl(private val view: AccountContract.AccountView) :
    AccountContract.AccountPresenter {

    private val userId = SettingsManager.getInstance().versionName
    private val token = SettingsManager.getInstance().channel

    init {
        // Gives the view its presenter as soon as this object is constructed.
        view.setPresenter(this)
    }

    private val disposables = CompositeDisposable()
    private val repository = WithdrawApi()

    override fun initView() {
        fetchInfo()
    }

    override fun getLayoutId() {
        // Disposes every held subscription; the container remains usable for new ones.
        disposables.clear()
    }

    override fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    //请求界面信息
    private fun fetchInfo() {
        addDisposable(
            repository.preFreezeMoney(userId, token, view.getTicketType())
                .subscribeWith(object : ApiSubscriber<PreFreezeResponse>() {
                    override fun onNext(response: PreFreezeResponse) {
                        // The view picks a state from the response before it renders the info.
                        view.select(view.indexOf(response))
                        view.showInfo(response)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // After the base error handling, the screen is closed.
                        view.refresh().finish()
                    }
                })
        )
    }

    override fun withdraw(
        ticketType: Int,
        inputMoney: String,
        money: String,
        divisor: Double,
        rate: Double
    ) {
        // Empty input, zero or negative amounts get the same toast and stop here.
        if (TextUtils.isEmpty(inputMoney) || inputMoney.toDouble() <= 0) {
            UiUtils.showToastRes(R.string.withdraw_tip3)
            return
        }

        //提现金额大于余额
        if (inputMoney.toDouble() > money.toDouble()) {
            UiUtils.showToastRes(R.string.balance_insufficient)
            return
        }

        // Only type 1 needs confirmation before submitting.
        if (ticketType == 1) {//需要二次确认
            showConfirmDialog(divisor, ticketType, inputMoney, rate)
        } else {
            submitWithdraw(ticketType, inputMoney)
        }
    }

    //提交提现请求
    private fun submitWithdraw(ticketType: Int, inputMoney: String) {
        // The button stays disabled until the request ends, whether it succeeds or fails.
        view.setWithdrawEnabled(false)
        view.showLoading()
        addDisposable(
            repository.freezeMoney(userId, token, ticketType, inputMoney)
                .subscribeWith(object : ApiSubscriber<BaseResponse>() {
                    override fun onNext(response: BaseResponse) {
                        view.setWithdrawEnabled(true)
                        showSuccessDialog()
                        view.hideLoading()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view.setWithdrawEnabled(true)
                        view.hideLoading()
                    }
                })
        )
    }

    //显示确认的对话框
    private fun showConfirmDialog(
        divisor: Double,
        ticketType: Int,
        inputMoney: String,
        rate: Double
    ) {
        // With rate 0 the shown value is input/divisor (200 with divisor 1 shows 200); otherwise
        // it is input*rate/100/divisor (200 at 0.6 gives 1.2).
        val sCharge: String = if (rate == 0.0) {
            StringFormatUtils.formatDecimal(inputMoney.toDouble() / divisor)
        } else {
            val preCharge = inputMoney.toDouble() * rate / 100 / divisor
            StringFormatUtils.formatDecimal(preCharge)
        }

        // Confirming submits; cancel just dismisses, with nothing sent.
        AlertDialog.Builder(view.refresh())
            .setTitle(UiUtils.getFormattedString(R.string.account_pre_tip, sCharge))
            .setPositiveButton(R.string.sure, { _, _ ->
                submitWithdraw(ticketType, inputMoney)
            })
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    //显示提交成功的对话框
    private fun showSuccessDialog() {
        // Not cancelable, so the only way out is the button, which finishes the Activity.
        AlertDialog.Builder(view.refresh())
            .setTitle(R.string.account_succ)
            .setCancelable(false)
            .setMessage(R.string.account_succ_tip)
            .setPositiveButton(R.string.sure) { _, _ ->
                view.refresh().finish()
            }
            .show()
    }
}
