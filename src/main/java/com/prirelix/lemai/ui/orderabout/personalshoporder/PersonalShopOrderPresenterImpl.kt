/*
 * A minimal presenter that registers itself with the view on construction. addDisposable fills a
 * CompositeDisposable and getLayoutId clears it. initView does nothing.
 */
package com.prirelix.lemai.ui.orderabout.personalshoporder

import com.prirelix.lemai.ui.orderabout.personalshoporder.PersonalShopOrderContract.PersonalShopOrderPresenter
import com.prirelix.lemai.ui.orderabout.personalshoporder.PersonalShopOrderContract.PersonalShopOrderView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class PersonalShopOrderPresenterImpl(view: PersonalShopOrderView) : PersonalShopOrderPresenter {
    /**
     * This runs before compositeDisposable is initialized, because initializers follow declaration
     * order.
     */
    init {
        view.setPresenter(this)
    }
    private val compositeDisposable = CompositeDisposable()

    override fun initView() {
    }

    override fun getLayoutId() {
        compositeDisposable.clear()
    }

    override fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }
}
