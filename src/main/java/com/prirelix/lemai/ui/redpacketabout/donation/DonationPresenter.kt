/*
 * Presenter for the donation screen that registers itself with its view when constructed and
 * tracks Rx subscriptions in one CompositeDisposable.
 */
package com.prirelix.lemai.ui.redpacketabout.donation

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class DonationPresenter(mView: DonationContract.View):DonationContract.Presenter {

    private val compositeDisposable:CompositeDisposable

    init {
        mView.setPresenter(this)
        this.compositeDisposable = CompositeDisposable()
    }

    override fun addDisposable(d: Disposable) {
        compositeDisposable.add(d)
    }

    /**
     * Disposes every tracked subscription; clear leaves the composite usable for later adds.
     */
    override fun getLayoutId() {
        compositeDisposable.clear()
    }

    override fun initView() {

    }
}
