/*
 * Acts as the presenter for the notice host screen: it registers itself on the view when built,
 * does no view setup, and only collects subscriptions so that unsubscribe can clear them together.
 */
package com.prirelix.lemai.ui.home.notice

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class NoticePresenterImpl(mView: NoticeContract.NoticeView) : NoticeContract.NoticePresenter {

    init {
        mView.presenter = this
    }

    override fun initView() {

    }

    private val disposables = CompositeDisposable()

    override fun addDisposable(d: Disposable) {
        disposables.add(d)
    }

    override fun unsubscribe() {
        disposables.clear()
    }
}
