/*
 * Fetches one order's detail when initView runs and moves the view through its load states:
 * loading first, then loaded with setData, empty on a null response, or failed on error. The
 * request sends the stored token and uid, SettingsManager's shareText and the view's orderId. Its
 * subscription goes into a CompositeDisposable that getLayoutId clears.
 */
package com.prirelix.lemai.ui.orderabout.personalshoporderdetail

import com.prirelix.lemai.data.response.FlagResult
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.api2.AccountApi2
import com.prirelix.lemai.utils.PrefsUtils
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.utils.SettingsManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Loads one order of the user's personal shop (the shop id is kept in SettingsManager.shareText).
 */
class PersonalShopOrderDetailPresenter(private val mView: PersonalShopOrderDetailContract.View)
    : PersonalShopOrderDetailContract.Presenter {

    /**
     * Holds the request subscriptions; clearing it disposes them and leaves it usable for a later
     * initView.
     */
    private val disposables = CompositeDisposable()
    private val repository = AccountApi2()

    init {
        // Registers itself as the view's presenter as soon as it is built.
        mView.setPresenter(this)
    }

    override fun initView() {
        // 加载中
        mView.select(0)
        val token = PrefsUtils.getToken(UiUtils.getContext())
        val uid = PrefsUtils.getUid(UiUtils.getContext())
        val subscribe = repository.getMkOrderDetail(token, uid, SettingsManager.getInstance().shareText, mView.orderId)
                .subscribeWith(object : ApiSubscriber<FlagResult>() {
                    override fun onNext(response: FlagResult?) {
                        if (response != null) {
                            // 加载成功
                            mView.select(3)
                            mView.setData(response)
                        } else {
                            // 无数据
                            mView.select(1)
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Lets the base subscriber handle the error before the view is switched to
                        // its failed state.
                        super.onError(e)
                        // 加载失败
                        mView.select(2)
                    }
                })
        addDisposable(subscribe)
    }

    override fun addDisposable(d: Disposable) {
        disposables.add(d)
    }

    override fun getLayoutId() {
        disposables.clear()
    }
}
