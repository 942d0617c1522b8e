package com.prirelix.lemai.ui.personalshop

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Presenter of the shop manager hub (PersonalShopManagerActivity builds it under this name).
 */
class OfflineShopDetailPresenter(private val view: PersonalShopManagerContract.PersonalShopView) :
    PersonalShopManagerContract.Presenter {
    private val disposables = CompositeDisposable()

    init {
        view.setPresenter(this)
    }

    override fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onDestroy() {
        disposables.clear()
    }
}
