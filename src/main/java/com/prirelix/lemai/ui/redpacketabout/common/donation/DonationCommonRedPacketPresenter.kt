/*
 * Loads recipient info for whatever phone number the view currently holds and reports the result
 * back through the view contract. Each request is kept both in userInfoDisposable and in the
 * shared CompositeDisposable, which unsubscribe clears. A response is shown only while the phone
 * field still matches the number it was requested for. On an error, the view is collapsed and the
 * loading indicator hidden.
 */
package com.prirelix.lemai.ui.redpacketabout.common.donation

import com.prirelix.lemai.data.response.FavorResponse
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.api2.ApiClient
import com.prirelix.lemai.utils.SettingsManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class DonationCommonRedPacketPresenter(mView: DonationContract.View)
    : DonationContract.Presenter {
    private val view: DonationContract.View = mView

    private val disposables: CompositeDisposable

    private val repository: ApiClient

    private var userInfoDisposable: Disposable? = null

    init {
        // Registers itself with the view, so just constructing the presenter connects the two.
        this.view.setPresenter(this)
        disposables = CompositeDisposable()
        repository = ApiClient()
    }

    override fun addDisposable(d: Disposable) {
        this.disposables.add(d)
    }

    override fun subscribe() {

    }

    override fun unsubscribe() {
        this.disposables.clear()
    }

    override fun loadUserInfo() {
        view.showLoading()
        // Each 11-character entry starts a new request and cancels the earlier one.
        userInfoDisposable?.let { disposables.remove(it) }
        val phone = view.getPhone()
        val disposable = repository.getUserInfoToHb(SettingsManager.getInstance().channel, SettingsManager.getInstance().versionName, phone)
            .subscribeWith(object : ApiSubscriber<FavorResponse>() {
                override fun onNext(favorResponse: FavorResponse) {
                    // If the field was edited after the request was sent, the stale user is not
                    // shown, but loading is still hidden.
                    if (view.getPhone() == phone) {
                        view.showUserInfo(favorResponse.favorUserData)
                    }
                    view.hideLoading()
                }

                // Serves as the error hook: it resets the view and then leaves the toast decision
                // to the base subscriber.
                override fun shouldToast(code: Int, msg: String?): Boolean {
                    view.onLoadFailed()
                    view.hideLoading()
                    return super.shouldToast(code, msg)
                }
            })
        // Remembered so that the next call can remove and cancel this request.
        userInfoDisposable = disposable
        addDisposable(disposable)
    }
}
