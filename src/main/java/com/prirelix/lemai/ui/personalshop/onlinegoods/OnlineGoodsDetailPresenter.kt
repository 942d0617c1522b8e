/*
 * Drives the online goods detail screen. initView fetches the product detail without location,
 * togglePutaway flips its shelf state and reloads, changeShelfStatus sends a collect request and
 * updates the favor display, and addToCart posts an entry to the shop cart. Token and user id are
 * read once, at construction, and every call reuses them. Each subscription goes into one
 * CompositeDisposable, which getLayoutId clears.
 */
package com.prirelix.lemai.ui.personalshop.onlinegoods

import android.app.Activity
import com.prirelix.lemai.R
import com.prirelix.lemai.data.entry.GoodsDetailOrderGoodsEntry
import com.prirelix.lemai.data.response.MkShopProductDetailResponse
import com.prirelix.lemai.network.BaseResponse
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.api2.AccountApi2
import com.prirelix.lemai.network.api2.OrderApi
import com.prirelix.lemai.utils.PrefsUtils
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.utils.SettingsManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class OnlineGoodsDetailPresenter(mView: OnlineGoodsContract.OnlineGoodsDetailView) : OnlineGoodsContract.OnlineGoodsPresenter {
    private val view = mView
    private val token = PrefsUtils.getToken(UiUtils.getContext())
    private val userId = PrefsUtils.getUid(UiUtils.getContext())

    /**
     * This runs before disposables, repository and mRepository are set, so setPresenter must not
     * call back into the presenter.
     */
    init {
        view.setPresenter(this)
    }

    private val disposables = CompositeDisposable()
    private val repository: AccountApi2 =
        AccountApi2()
    /**
     * Only addToCart uses OrderApi, and every other call goes through repository.
     */
    private val mRepository = OrderApi()

    override fun initView() {
        val share_text = SettingsManager.getInstance().getShareText()
        val isSelfOperated = if (view.isSelfOperated()) 1 else 0

        val disposable = repository.getMkShopAProductDetail(
            token,
            userId,
            isSelfOperated,
            view.getGoodsId(),
            share_text
        )
            .subscribeWith(object : ApiSubscriber<MkShopProductDetailResponse>() {
                override fun onNext(t: MkShopProductDetailResponse?) {
                    // The view turns the response, even a null one, into an index to select, and
                    // the detail is shown only for a non-null body.
                    view.select(view.indexOf(t))
                    t?.let {
                        view.showDetail(it)
                    }
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    // After the default handling, any error selects index 2, whatever its cause.
                    view.select(2)
                }
            })
        addDisposable(disposable)
    }

    override fun addDisposable(d: Disposable) {
        disposables.add(d)
    }

    override fun getLayoutId() {
        // Clearing cancels the in-flight calls but keeps the container usable for new ones.
        disposables.clear()
    }

    override fun addToCart(mActivity: Activity, entry: GoodsDetailOrderGoodsEntry) {
        view.showLoading()
        // Each request field comes from the entry getter on its line, and goods_num is the rating
        // converted to a string.
        val goods_id = entry.getGoodsName()
        val sku_id = entry.getSkuSpec()
        val receiver_id = entry.getShippingCompany()
        val goods_num = entry.getRating().toString()
        val remark = entry.getReceiverPhone()
        val share_text = SettingsManager.getInstance().getShareText()
        val disposable = mRepository
            .addToShopCart(
                token,
                userId,
                goods_id,
                sku_id,
                receiver_id,
                goods_num,
                remark,
                share_text
            )
            .subscribeWith(object : ApiSubscriber<BaseResponse>() {
                override fun onNext(baseResponse: BaseResponse) {
                    view.hideLoading()
                    UiUtils.showToastRes(R.string.add_success)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Hiding loading here as well keeps the indicator from staying up after a
                    // failed add.
                    view.hideLoading()
                }
            })
        addDisposable(disposable)
    }

    override fun changeShelfStatus(putaway: Boolean) {
        val goods_id = view.getGoodsId()
        val disposable = repository.collectTarget(
            token,
            userId,
            goods_id,
            "0",
            SettingsManager.getInstance().getShareText()
        ).subscribeWith(object : ApiSubscriber<BaseResponse>() {
            override fun onNext(t: BaseResponse?) {
                t?.let { UiUtils.showToast(it.getMessage()) }
                // The favor display is set to the opposite of the passed flag, and only after a
                // successful response. No message is toasted when the body is null.
                view.showFavor(!putaway)
            }
        })
        addDisposable(disposable)
    }

    override fun togglePutaway() {
        view.showLoading()
        // A null range counts as 0, and a non-numeric string throws NumberFormatException before
        // any request is sent.
        val putawayRange = (view.refresh() ?: "0").toInt()
        // Only the exact string "0" gives true, so a null state sends 0. For example, state "0"
        // sends 1 and toasts putaway_down.
        val putawayState = view.getPutawayState().equals("0")

        val disposable = repository.setMkShopProduct(token, userId, view.getGoodsId(), putawayRange, if(putawayState){1}else{0})
            .subscribeWith(object : ApiSubscriber<BaseResponse>() {
                override fun onNext(t: BaseResponse?) {
                    view.hideLoading()
                    UiUtils.showToastRes(if (putawayState) R.string.putaway_down else R.string.putaway_up)
                    // Reloads the detail so the view reflects the new shelf state.
                    initView()
                }

                override fun shouldToast(code: Int, message: String): Boolean {
                    view.hideLoading()
                    return super.shouldToast(code, message)
                }
            })
        addDisposable(disposable)
    }
}
