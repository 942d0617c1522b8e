package com.prirelix.lemai.ui.orderabout.aftersale.online.refunddetail

import android.support.v7.app.AlertDialog
import com.prirelix.lemai.R
import com.prirelix.lemai.data.response.ApplicationOfReFundDetailResponse
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.BaseResponse
import com.prirelix.lemai.network.api2.AccountApi
import com.prirelix.lemai.ui.orderabout.aftersale.online.refunddetail.RefundDetailContract.RefundDetailPresenter
import com.prirelix.lemai.ui.orderabout.aftersale.online.refunddetail.RefundDetailContract.RefundDetailView
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.utils.SettingsManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Loads the refund detail for the view's order number and can revoke the refund through a
 * confirmation dialog. Each request is subscribed with an ApiSubscriber and tracked in
 * compositeDisposable. getLayoutId disposes that tracked work. Results go back to the view as
 * select states, detail data, hidden loading or a finished host activity.
 */
class RefundDetailPresenterImpl(private val view: RefundDetailView) : RefundDetailPresenter {
    /**
     * Kotlin runs initializers in declaration order, so this runs before compositeDisposable and
     * repository below are set.
     */
    init {
        view.setPresenter(this)
    }
    private val compositeDisposable = CompositeDisposable()
    private var repository: AccountApi = AccountApi()

    override fun addDisposable(d: Disposable) {
        compositeDisposable.add(d)
    }

    override fun initView() {
        val stapId = SettingsManager.getInstance().versionName
        val channel = SettingsManager.getInstance().channel
        // The request sends versionName and channel from SettingsManager along with the order
        // number.
        val disposable = repository.getApplicationOfReFundDetail(stapId, channel, view.getOrderNum())
                .subscribeWith(object : ApiSubscriber<ApplicationOfReFundDetailResponse>() {
                    override fun onNext(any: ApplicationOfReFundDetailResponse?) {
                        // A non-null body selects state 3 and then shows the detail.
                        any?.let {
                            view.select(3)
                            view.showDetail(it)
                        }
                        // The bare let receives the subscriber itself and runs only when the body
                        // is null, selecting state 1.
                        any?:let {
                            view.select(1)
                        }
                    }

                    // Selects state 2 before leaving the toast decision to the base class.
                    override fun shouldToast(code: Int, message: String?): Boolean {
                        view.select(2)
                        return super.shouldToast(code, message)
                    }
                })


        addDisposable(disposable)
    }


    /**
     * CompositeDisposable.clear disposes every tracked subscription but keeps the container usable
     * for later adds.
     */
    override fun getLayoutId() {
        compositeDisposable.clear()
    }

    /**
     * The negative button passes a null listener, so it only dismisses the dialog. The positive
     * button calls view.refresh first and then sends the revocation with the order number and
     * ticket type.
     */
    override fun showCancelDialog() {
        AlertDialog.Builder(view.getHostActivity())
                .setMessage(R.string.dialog_cancel_refund)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure){ dialog, which ->
                    view.refresh()
                    val stapId = SettingsManager.getInstance().versionName
                    val channel = SettingsManager.getInstance().channel
                    val disposable = repository.revocationRefund(stapId, channel, view.getOrderNum(), view.getTicketType())
                            .subscribeWith(object : ApiSubscriber<BaseResponse>()  {
                                override fun onNext(any: BaseResponse?) {
                                    // On success, loading is hidden, a toast is shown and the host
                                    // activity finishes, closing the refund detail screen.
                                    view.hideLoading()
                                    UiUtils.showToastRes(R.string.cancel_refund_success)
                                    view.getHostActivity().finish()
                                }

                                override fun shouldToast(code: Int, message: String?): Boolean {
                                    // Loading is hidden on this path too, so the screen does not
                                    // stay busy after a failed revocation.
                                    view.hideLoading()
                                    return super.shouldToast(code, message)
                                }
                            })
                    addDisposable(disposable)
                }
                .show()

    }
}
