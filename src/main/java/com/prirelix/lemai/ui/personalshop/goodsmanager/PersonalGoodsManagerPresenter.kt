/*
 * Fetches the goods counts for the shop id the view supplies, using the token and uid stored in
 * preferences. It hands the counts to the view together with a loading state. Subscriptions are
 * collected in a CompositeDisposable and cleared in getLayoutId().
 */
package com.prirelix.lemai.ui.personalshop.goodsmanager

import com.prirelix.lemai.data.response.GoodsCountResponse
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.api2.AccountApi2
import com.prirelix.lemai.utils.PrefsUtils
import com.prirelix.lemai.utils.UiUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * file describle:   物品管理presenter
 */
class PersonalGoodsManagerPresenter(private val view: PersonalGoodsManagerContract.GoodsManagerView) : PersonalGoodsManagerContract.GoodsManagerPresenter {


    /**
     * This runs before disposables and repository are initialized, because Kotlin runs
     * initializers in declaration order. So setPresenter() must not call back into this presenter.
     */
    init {
        view.setPresenter(this)
    }

    private val disposables = CompositeDisposable()
    private val repository = AccountApi2()

    override fun initView() {
        val token =  PrefsUtils.getToken(UiUtils.getContext())
        val uid = PrefsUtils.getUid(UiUtils.getContext())
        addDisposable(repository.getShopGoodsManage(token, uid, view.refresh())
                .subscribeWith(object : ApiSubscriber<Any?>() {
                        override fun onNext(response: Any?) {
                            showResponse(response as GoodsCountResponse)
                        }

                        fun showResponse(response: GoodsCountResponse) {
                            // The loading state is set before the counts are shown. On failure,
                            // shouldToast() sets state 2 instead and keeps the default toast
                            // decision.
                            view.select(3)
                            view.showCounts(response)
                        }
                        // 请求失败
                        override fun shouldToast(code: Int, message: String): Boolean {
                            view.select(2)
                            return super.shouldToast(code, message)
                        }

                }))

    }

    override fun addDisposable(d: Disposable) {
        disposables.add(d)
    }

    override fun getLayoutId() {
        // clear() disposes pending requests but leaves the container usable for later adds.
        disposables.clear()
    }
}
