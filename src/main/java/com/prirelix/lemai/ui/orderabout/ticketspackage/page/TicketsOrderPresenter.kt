/*
 * Pages through a user's online and offline ticket orders for one order type, and turns pay events
 * into a pay-choice dialog or a pay-result screen. loadData requests one page at a time. Each
 * successful page appends its items to entries and adds a new list adapter to adapters, and the
 * view receives the whole adapter list each time. refresh resets all paging state before loading.
 * The last response is kept so that later pay events can read its money and jifen values.
 */
package com.prirelix.lemai.ui.orderabout.ticketspackage.page

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.prirelix.lemai.adapter.delegateadapter.TicketsOrderItemAdapter
import com.prirelix.lemai.data.entry.CartItem
import com.prirelix.lemai.data.entry.ConfirmOrderPayEntry
import com.prirelix.lemai.data.entry.PayResultEntry
import com.prirelix.lemai.data.event.OrderDetailFields
import com.prirelix.lemai.data.response.PointsResponse
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.api2.StoreApi
import com.prirelix.lemai.ui.payabout.payresult.PayResultActivity
import com.prirelix.lemai.utils.PrefsUtils
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.view.dialog.pay.PayChoiceDialog
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.LinkedList

class TicketsOrderPresenter(private val view: OfflineShopContract.OrderView, private val orderType: Int) :
        OfflineShopContract.Presenter {
    /**
     * Holds one adapter per loaded page, in load order; the list is passed to the view in full
     * after each page and is emptied only on refresh.
     */
    private val adapters = LinkedList<DelegateAdapter.Adapter<*>>()
    private val disposables = CompositeDisposable()
    private val repository = StoreApi()
    /**
     * Zero-based page number sent with the next request; it advances only after a page that did
     * not end the list, so it goes from 0 to 1 after the first full page.
     */
    private var pageIndex = 0
    /**
     * Overwritten by every onNext, including with null, so it always holds the latest page rather
     * than the first.
     */
    private var response: PointsResponse? = null
    /**
     * Stops requests from overlapping: it is set before subscribing and cleared in both onNext and
     * onError.
     */
    private var loading = false
    private val entries = arrayListOf<CartItem>()
    private lateinit var payWayDialog: PayChoiceDialog

    private var orderNo: String? = null

    override fun refresh() {
        // Puts the view into state 0 before the reset and reload; loadData sets state 1 for a null
        // page and state 2 for an error.
        view.showState(0)
        loadData(true)
    }

    override fun addDisposable(d: Disposable) {
        disposables.add(d)
    }

    override fun clearDisposables() {
        disposables.clear()
    }

    private var hasMore = true

    init {
        view.setPresenter(this)
    }

    override fun loadData(isRefresh: Boolean) {
        // A refresh drops all paging state first, so the request below starts again from page 0
        // with an empty adapter list.
        if (isRefresh) {
            adapters.clear()
            pageIndex = 0
            hasMore = true
            loading = false
            entries.clear()
        }
        // Once the end has been reached, only a refresh can load again; a call made while a
        // request is in flight, such as a scroll trigger during a refresh, is also ignored.
        if (!hasMore) {
            return
        }
        if (loading) return
        loading = true
        // orderType is shifted down by one for the request, so orderType 1 is sent as 0; the token
        // and uid are read from stored preferences.
        val disposable = repository.getOrderOnlineOfflineList(PrefsUtils.getToken(UiUtils.getContext()), PrefsUtils
                .getUid(UiUtils.getContext()), orderType - 1, pageIndex, 2).subscribeWith(object :
                ApiSubscriber<PointsResponse>() {
            override fun onNext(t: PointsResponse?) {
                response = t
                if (t != null) {
                    if (isRefresh)
                        // Only the first page of a refresh replaces the view's data; later pages
                        // reach the screen only through their own adapter.
                        view.setData(view.toViewData(t.list))
                    val list = t.list
                    val helper = LinearLayoutHelper()
                    helper.setDividerHeight(UiUtils.dp2px(1))
                    // Items are reset to unselected before the same list is shared by entries and
                    // the new adapter.
                    for (order in list) order.isSelected = false
                    entries.addAll(list)
                    adapters.add(TicketsOrderItemAdapter(list, view.getHostActivity(), helper, orderType, t.jifen, t.money))
                    view.setAdapters(adapters)
                    // a page with fewer than 10 items is the last one
                    if (t.list.size < 10) hasMore = false
                    else pageIndex++
                } else {
                    view.showState(1)
                }
                view.setHasMore(hasMore)
                view.finishLoading()
                loading = false
            }

            // On failure hasMore and pageIndex stay unchanged, so the next loadData requests the
            // same page again.
            override fun onError(e: Throwable) {
                super.onError(e)
                view.showState(2)
                view.finishLoading()
                loading = false
                view.setHasMore(hasMore)
            }
        })
        addDisposable(disposable)

    }

    /**
     * Event fields are copied by position, not by name; for example, imageUrl becomes supplierId.
     * redPacket and markerRedPacket stay null until a page has loaded.
     */
    override fun handlePayEvent(event: OrderDetailFields) {
        // Position 0 opens the pay-choice dialog for one order and position 1 opens the offline
        // pay-result screen; any other position does nothing.
        when (event.position) {
            0 -> {
                orderNo = event.skuName
                // A new dialog is created for each event and replaces any earlier one held in
                // payWayDialog.
                payWayDialog = PayChoiceDialog(view.getHostActivity())
                payWayDialog.show()
                val entry = ConfirmOrderPayEntry()
                entry.supplierId = event.imageUrl
                entry.price = orderNo
                entry.payOrderSerial = event.priceText
                entry.redPacket = response?.money
                entry.markerRedPacket = response?.jifen
                entry.color = event.color
                entry.size = event.size
                entry.material = event.material
                entry.origin = event.origin
                entry.consume = event.weight
                entry.isOffline = true
                payWayDialog.bindOrder(entry)
            }
            1 -> {
                val entry1 = PayResultEntry()
                entry1.type = 0
                entry1.payOrderSrl = event.priceText
                entry1.isOnline = false
                PayResultActivity.launch(view.getHostActivity(), entry1)
            }
        }
    }
}
