/*
 * Fetches supplier data for the current channel and version name and passes it to the bound view.
 * Construction registers the presenter with the view. Each request's subscription is kept in a
 * CompositeDisposable until getLayoutId clears it.
 */
package com.prirelix.lemai.ui.userabout.shop

import com.prirelix.lemai.data.response.ShopAuthResponse
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.api2.ApiClient
import com.prirelix.lemai.utils.SettingsManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class ShopPresenter(mView: ShopContract.View) : ShopContract.Presenter {

    private val view: ShopContract.View = mView

    init {
        mView.setPresenter(this)
    }

    private val compositeDisposable = CompositeDisposable()
    private val repository = ApiClient()

    override fun addDisposable(d: Disposable) {
        compositeDisposable.add(d)
    }

    override fun initView() {
        // On success the state is set to 3 before the response goes to showInfo; an error routed
        // through shouldToast sets the state to 2.
        val disposable = repository.getSupplierData(SettingsManager.getInstance().channel, SettingsManager.getInstance().versionName)
                .subscribeWith(object : ApiSubscriber<ShopAuthResponse>() {
                    override fun onNext(response: ShopAuthResponse) {
                        view.select(3)
                        view.showInfo(response)
                    }

                    override fun shouldToast(mCode: Int, message: String): Boolean {
                        view.select(2)
                        return false
                    }
                })
        addDisposable(disposable)
    }


    /**
     * Disposes every tracked subscription, so any request still in flight is dropped; the
     * container can still accept new subscriptions afterwards.
     */
    override fun getLayoutId() {
        compositeDisposable.clear()
    }
}
