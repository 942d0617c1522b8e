/*
 * Gives the tip fragment a presenter with no screen logic: the constructor binds it to the view,
 * and it only collects Rx disposables, which getLayoutId clears.
 */
package com.prirelix.lemai.ui.personalshop.choosegoods.choosegoodstip

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class ChooseGoodsTipPresenter(mView: ChooseGoodsTipContract.View) : ChooseGoodsTipContract.Presenter {
    private val compositeDisposable: CompositeDisposable

    init {
        mView.setPresenter(this)
        this.compositeDisposable = CompositeDisposable()
    }

    override fun addDisposable(d: Disposable) {
        compositeDisposable.add(d)
    }

    override fun initView() {
    }

    override fun getLayoutId() {
        compositeDisposable.clear()
    }
}
