/*
 * Fetches the shop's visitor statistics and hands them to PersonalShopVisitorView, selecting 3 on
 * a response and 2 on an error. initView starts the request and getLayoutId clears any pending
 * one.
 */
package com.prirelix.lemai.ui.personalshop.visitor

import com.prirelix.lemai.data.response.AmountRecordResponse
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.api2.AccountApi2
import com.prirelix.lemai.utils.SettingsManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class PersonalShopVisitorPresenterImpl(
    private val view: PersonalShopVisitorContract.PersonalShopVisitorView
) : PersonalShopVisitorContract.PersonalShopVisitorPresenter {

    /**
     * Kotlin runs this block before the disposables and repository declared below it are
     * initialized, so setPresenter must not call back into the presenter synchronously.
     */
    init {
        view.setPresenter(this)
    }

    private val disposables: CompositeDisposable = CompositeDisposable()
    private val repository: AccountApi2 = AccountApi2()

    override fun getLayoutId() {
        disposables.clear()
    }

    override fun initView() {
        // The request passes the version name, channel and share text from SettingsManager.
        disposables.add(repository.getMkBShopRecord(
            SettingsManager.getInstance().getVersionName(), SettingsManager.getInstance().getChannel(),
            SettingsManager.getInstance().getShareText()
        )
            .subscribeWith(object : ApiSubscriber<AmountRecordResponse?>() {
                override fun onNext(resultObject: AmountRecordResponse?) {
                    // 3 is selected even for a null response, which leaves the previous stats
                    // shown.
                    view.select(3)
                    resultObject?.let { view.showVisitorStats(it) }
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    view.select(2)
                }
            }))
    }

    override fun addDisposable(d: Disposable) {
        disposables.add(d)
    }
}
