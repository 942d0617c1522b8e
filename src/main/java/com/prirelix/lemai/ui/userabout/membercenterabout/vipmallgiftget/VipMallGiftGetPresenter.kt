/*
 * Loads the user's shipping addresses to preselect one and sends the gift-receive request, each
 * call using the token and uid read from preferences. Every subscription goes into one
 * CompositeDisposable, which clearDisposables empties. Results go back to the view: the address
 * load calls select and then showAddress, while receiveGift wraps its request between refresh and
 * hideLoadingDialog and closes the screen on success.
 */
package com.prirelix.lemai.ui.userabout.membercenterabout.vipmallgiftget

import com.prirelix.lemai.R
import com.prirelix.lemai.data.entry.AddressEntry
import com.prirelix.lemai.data.response.GetReceiveListResponse
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.BaseResponse
import com.prirelix.lemai.network.api2.OrderApi
import com.prirelix.lemai.network.api2.ProductApi
import com.prirelix.lemai.utils.PrefsUtils
import com.prirelix.lemai.utils.UiUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class VipMallGiftGetPresenter(private val view: VipMallGiftGetContract.View) : VipMallGiftGetContract.Presenter {

    /**
     * Runs before the disposables and API fields below are set, since Kotlin runs init blocks and
     * property initializers in declaration order.
     */
    init {
        view.setPresenter(this)
    }

    private val disposables = CompositeDisposable()

    private val memberCenterRepository: ProductApi
    private val mallRepository: OrderApi

    init {
        mallRepository = OrderApi()
        memberCenterRepository = ProductApi()
    }

    override fun initView() {
        val token = PrefsUtils.getToken(UiUtils.getContext())
        val Uid = PrefsUtils.getUid(UiUtils.getContext())
        val subscription = mallRepository.getReceiveAddressList(token, Uid)
                .subscribeWith(object : ApiSubscriber<GetReceiveListResponse>() {
                    override fun onNext(response: GetReceiveListResponse?) {
                        // Called for every reply, even an empty list, so the view leaves its
                        // loading state before the early return.
                        view.select(3)
                        //没有地址
                        if (response == null || response.list.isNullOrEmpty()) {
                            return
                        }
                        //当前有收货地址列表
                        val dataLists = response.list
                        if (dataLists != null && dataLists.size > 0) {
                            // Prefers the default address and otherwise takes the first, so flags
                            // [0, 1, 1] pick index 1 and flags [0, 0] pick index 0.
                            val index = if (findDefaultAddressIndex(dataLists) != -1) findDefaultAddressIndex(dataLists) else 0
                            view.showAddress(dataLists[index])
                        }

                    }

                    override fun onError(e: Throwable) {
                        // The base subscriber handles the error first, and then the view is put
                        // into state 2.
                        super.onError(e)
                        view.select(2)
                    }
                })
        addDisposable(subscription)
    }

    /**
     * Scans in order and returns the first entry whose defaultFlag is 1, or -1 when there is none,
     * so an empty list gives -1.
     */
    private fun findDefaultAddressIndex(dataList: List<AddressEntry>): Int {
        val size = dataList.size
        for (i in 0 until size) {
            if (dataList[i].defaultFlag == 1) {
                return i
            }
        }
        return -1
    }


    override fun addDisposable(subscription: Disposable) {
        disposables.add(subscription)
    }

    override fun clearDisposables() {
        // clear disposes the current subscriptions but leaves the container usable for later adds.
        disposables.clear()
    }

    override fun receiveGift(productId: String?, addressId: String?) {
        // The dialog is created and shown before the request so that both callbacks can hide it.
        view.refresh()
        val token = PrefsUtils.getToken(UiUtils.getContext())
        val Uid = PrefsUtils.getUid(UiUtils.getContext())
        val subscription = memberCenterRepository
                .getVipLiBao(token, Uid, productId, addressId)
                .subscribeWith(object : ApiSubscriber<BaseResponse>() {
                    override fun onNext(baseResponse: BaseResponse) {
                        view.hideLoadingDialog()
                        UiUtils.showToastRes(R.string.already_received)
                        // Only success closes the screen; on error the dialog is hidden and the
                        // user stays on the page.
                        view.goBack()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view.hideLoadingDialog()
                    }
                })
        addDisposable(subscription)
    }
}
