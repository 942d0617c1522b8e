/*
 * Attaches itself to the detail view when constructed and collects the Rx subscriptions handed to
 * it. subscribe starts nothing, since the view renders from its own arguments.
 */
package com.prirelix.lemai.ui.redpacketabout.withdraw.withdrawdetail

import com.prirelix.lemai.ui.redpacketabout.withdraw.withdrawdetail.WithDrawDetailContract.WithDrawDetailPresenter
import com.prirelix.lemai.ui.redpacketabout.withdraw.withdrawdetail.WithDrawDetailContract.WithDrawDetailView

class WithDrawDetailPresenterImpl(mView: WithDrawDetailView) : WithDrawDetailPresenter {

    init {
        mView.setPresenter(this)
    }

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    override fun addDisposable(d: io.reactivex.disposables.Disposable) {
        disposables.add(d)
    }

    override fun unsubscribe() {
        // clear disposes the current entries but still lets later ones be added.
        disposables.clear()
    }

    override fun subscribe() {
    }
}
