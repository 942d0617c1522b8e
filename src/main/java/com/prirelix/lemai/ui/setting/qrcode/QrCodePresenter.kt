/*
 * Loads the user's QR information for the view. The constructor registers itself as the view's
 * presenter. subscribe reads the token and uid from preferences, requests the QR data through
 * ApiClient and reports back through refresh and showQrCode. Each request is added to a
 * CompositeDisposable, and unsubscribe clears them all.
 */
package com.prirelix.lemai.ui.setting.qrcode

import com.prirelix.lemai.data.response.UserInfoResponse
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.api2.ApiClient
import com.prirelix.lemai.utils.PrefsUtils
import com.prirelix.lemai.utils.UiUtils

class QrCodePresenter :QrCodeContract.Presenter {

    private  val view:QrCodeContract.View
    private  val compositeDisposable: io.reactivex.disposables.CompositeDisposable
    private  val mRepository: ApiClient

    constructor(mView: QrCodeContract.View){
        this.view=mView
        this.view.setPresenter(this)
        this.compositeDisposable= io.reactivex.disposables.CompositeDisposable()
        this.mRepository= ApiClient()
    }

    override fun subscribe() {

        val token = PrefsUtils.getToken(UiUtils.getContext())
        val uid = PrefsUtils.getUid(UiUtils.getContext())
         val disposable=  mRepository.getFavorKeyQRCode(token,uid).subscribeWith(object :ApiSubscriber<UserInfoResponse>(){
             override fun onNext(response: UserInfoResponse?) {
                 // refresh runs before the null check, so the spinner stops even when the response
                 // is null.
                 view.refresh()
                 response?.let {
                     view.showQrCode(it)
                 }
             }

             override fun onError(throwable: Throwable) {
                 super.onError(throwable)
                 // The spinner is also stopped after a failed request.
                 view.refresh()
             }

        })

        // Tracking the request lets unsubscribe cancel it if it is still running.
        addDisposable(disposable as io.reactivex.disposables.Disposable)

    }

    override fun addDisposable(d: io.reactivex.disposables.Disposable) {
        compositeDisposable.add(d)
    }

    override fun unsubscribe() {
        // clear disposes every tracked request but leaves the container usable for later subscribe
        // calls, unlike dispose.
        compositeDisposable.clear()
    }

}
