/*
 * Drives the coupon screen by fetching data through StoreApi and pushing each reply to the view.
 * Construction registers the presenter with the view. initView then loads the product overview,
 * while loadUsage and loadDetail fetch usage and group data; each of these two calls refresh first
 * and hideLoading once its request ends. Every subscription goes into one CompositeDisposable,
 * which getLayoutId clears to cancel pending requests.
 */
package com.prirelix.lemai.ui.coupon

import com.prirelix.lemai.data.response.CouponInfoResponse
import com.prirelix.lemai.data.response.GroupInfoListResponse
import com.prirelix.lemai.data.response.ProductDetailResponse
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.api2.StoreApi
import com.prirelix.lemai.utils.PrefsUtils
import com.prirelix.lemai.utils.UiUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class CouponPresenter(private val mView: CouponContract.View) : CouponContract.Presenter {

    private val userId: String = PrefsUtils.getLatitude(UiUtils.getContext())

    private val token: String = PrefsUtils.getLongitude(UiUtils.getContext())

    /**
     * Runs before disposables and repository are assigned, since Kotlin initializes in declaration
     * order, so setPresenter must not call straight back into a request method.
     */
    init {
        mView.setPresenter(this)
    }

    private val disposables = CompositeDisposable()

    private val repository: StoreApi = StoreApi()

    override fun initView() {
        val id = PrefsUtils.getUid(UiUtils.getContext())
        val startKey = PrefsUtils.getToken(UiUtils.getContext())
        val subscriber = repository.getProductDetailWithLocation(startKey, id, mView.loadDetail(), token, userId, "1", "0")
                .subscribeWith(object : ApiSubscriber<ProductDetailResponse>() {
                    override fun onNext(response: ProductDetailResponse) {
                        // Selects whatever position the view derives from the reply before showing
                        // it.
                        mView.select(mView.indexOf(response))
                        mView.showCouponOverview(response)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // On failure, the view is switched to position 2 whatever the error.
                        mView.select(2)
                    }
                })
        // Tracking the subscription lets getLayoutId cancel it while it is still pending.
        addDisposable(subscriber)
    }

    override fun addDisposable(d: Disposable) {
        disposables.add(d)
    }

    override fun getLayoutId() {
        // clear disposes every tracked subscription but keeps the container usable for later
        // requests.
        disposables.clear()
    }

    override fun loadCoupon(id: String) {
        mView.refresh()
    }

    override fun setLoadingVisible(visible: Boolean) {

    }

    override fun loadUsage(id: String) {
        mView.refresh()
        val subscriber = repository.getGroupInfoList(id)
                .subscribeWith(object : ApiSubscriber<CouponInfoResponse>() {
                    override fun onNext(response: CouponInfoResponse) {
                        mView.hideLoading()
                        mView.showCouponUsage(response)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Loading is hidden on failure too, so a failed request does not leave the
                        // indicator showing.
                        mView.hideLoading()
                    }
                })
        addDisposable(subscriber)
    }

    override fun loadDetail() {
        mView.refresh()
        val subscriber = repository.getGroupList(mView.loadDetail())
                .subscribeWith(object : ApiSubscriber<GroupInfoListResponse>() {
                    override fun onNext(response: GroupInfoListResponse) {
                        mView.hideLoading()
                        mView.showCouponDetail(response)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView.hideLoading()
                    }
                })
        addDisposable(subscriber)
    }
}
