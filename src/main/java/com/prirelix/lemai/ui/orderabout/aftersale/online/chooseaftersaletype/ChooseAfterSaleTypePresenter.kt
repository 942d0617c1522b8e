/*
 * Holds no state beyond a CompositeDisposable for the after-sale type screen. Its init registers
 * it with the view, and getLayoutId disposes every tracked subscription.
 */
package com.prirelix.lemai.ui.orderabout.aftersale.online.chooseaftersaletype

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class ChooseAfterSaleTypePresenter (
    private val mView: ChooseAfterSaleTypeContract.View
) : ChooseAfterSaleTypeContract.Presenter {
    init {
        mView.setPresenter(this)
    }

    private val mCompositeDisposable = CompositeDisposable()
    override fun addDisposable(d: Disposable) {
        mCompositeDisposable.add(d)
    }
    override fun initView() {
    }

    override fun getLayoutId() {
        mCompositeDisposable.clear()
    }
}
