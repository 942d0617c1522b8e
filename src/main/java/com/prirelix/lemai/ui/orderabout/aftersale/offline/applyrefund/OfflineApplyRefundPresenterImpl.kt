/*
 * Presenter for the refund form: constructing it registers it with the view through setPresenter.
 * It gathers Disposables in one CompositeDisposable, which unSubscribe clears.
 */
package com.prirelix.lemai.ui.orderabout.aftersale.offline.applyrefund

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class OfflineApplyRefundPresenterImpl(private val mView: OfflineApplyRefundContract.OfflineApplyRefundView) : OfflineApplyRefundContract.OfflineApplyRefundPresenter {

    init {
        mView.setPresenter(this)
    }

    private val disposables = CompositeDisposable()

    override fun subscribe() {

    }

    override fun addDisposable(d: Disposable) {
        disposables.add(d)
    }
    override fun unSubscribe() {
        disposables.clear()
    }

}
