/*
 * Loads one offline shop product's detail, sending the stored token, user id, share text and saved
 * latitude and longitude, and flips the product's shelf state. The Activity builds the presenter,
 * which registers itself with the view, and the view then calls initView and togglePutaway. A
 * successful toggle calls initView again, so the screen is reloaded from the server.
 */
package com.prirelix.lemai.ui.personalshop.offlinegoods

import android.annotation.SuppressLint
import com.prirelix.lemai.R
import com.prirelix.lemai.data.response.MkShopProductDetailResponse
import com.prirelix.lemai.network.BaseResponse
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.api2.AccountApi2
import com.prirelix.lemai.utils.PrefsUtils
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.utils.SettingsManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class OfflineGoodsDetailPresenter(mView: OfflineGoodsContract.OfflineGoodsDetailView) : OfflineGoodsContract.OfflineGoodsPresenter {
    private val view = mView
    /**
     * Token and user id are read once, when the presenter is built, and every later request reuses
     * them.
     */
    private val token = PrefsUtils.getToken(UiUtils.getContext())
    private val userId = PrefsUtils.getUid(UiUtils.getContext())

    /**
     * This runs after token and userId are set but before disposables and repository are, so the
     * view must not call presenter methods from inside setPresenter.
     */
    init {
        view.setPresenter(this)
    }

    private val disposables = CompositeDisposable()
    private val repository: AccountApi2 =
        AccountApi2()

    override fun initView() {
        val share_text = SettingsManager.getInstance().getShareText()
        val isSelfOperated = if (view.isSelfOperated()) 1 else 0
        val latitude = PrefsUtils.getLatitude(UiUtils.getContext())
        val longitude = PrefsUtils.getLongitude(UiUtils.getContext())

        val disposable = repository.getMkShopBProductDetail(
            token,
            userId,
            isSelfOperated,
            view.getGoodsId(),
            share_text,
            latitude,
            longitude
        )
            .subscribeWith(object : ApiSubscriber<MkShopProductDetailResponse>() {
                override fun onNext(t: MkShopProductDetailResponse?) {
                    // The view maps the response, even a null one, to an index to select, and the
                    // detail is shown only for a non-null body.
                    view.select(view.indexOf(t))
                    t?.let {
                        view.showDetail(it)
                    }
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    view.select(2)
                }
            })
        addDisposable(disposable)
    }

    override fun addDisposable(d: Disposable) {
        disposables.add(d)
    }

    override fun getLayoutId() {
        // Clearing disposes the in-flight calls but leaves the container usable, so later requests
        // can still be added.
        disposables.clear()
    }

    @SuppressLint("CheckResult")
    override fun togglePutaway() {
        view.showLoading()
        // A non-numeric string throws NumberFormatException here, before any request is sent.
        val putawayRange = (view.refresh() ?: "0").toInt()
        // Only the exact string "0" gives true, so a null state sends 0. For example, state "0"
        // sends 1 and toasts putaway_down, while state "1" sends 0 and toasts putaway_up.
        val putawayState = view.getPutawayState().equals("0")

        addDisposable(repository.setMkShopProduct(token, userId, view.getGoodsId(), putawayRange, if(putawayState){1}else{0})
            .subscribeWith(object : ApiSubscriber<BaseResponse>() {
                override fun onNext(t: BaseResponse?) {
                    view.hideLoading()
                    UiUtils.showToastRes(if (putawayState) R.string.putaway_down else R.string.putaway_up)
                    initView()
                }

                // Hides the loading indicator on this path as well, then returns the default
                // answer.
                override fun shouldToast(code: Int, message: String): Boolean {
                    view.hideLoading()
                    return super.shouldToast(code, message)
                }
            }))
    }
}
