/*
 * Pages health products from OrderApi and builds the view's adapter list. A successful refresh
 * creates a header adapter and a goods adapter over the shared goodsList, and later pages append
 * to that same list and only notify. The fields page, isLoading and hasMore stop overlapping
 * requests and requests past the last page. Subscriptions are collected in disposables and cleared
 * by unsubscribe.
 */
package com.prirelix.lemai.ui.home.health

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.prirelix.lemai.adapter.delegateadapter.HealthGoodsAdapter
import com.prirelix.lemai.adapter.delegateadapter.HealthTopAdapter
import com.prirelix.lemai.data.entry.GoodsItem
import com.prirelix.lemai.data.response.ShProductListResponse
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.api2.OrderApi
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.LinkedList

class HealthPresenter(private val view: HealthContract.View) : HealthContract.Presenter {

    /**
     * Shared by reference with HealthGoodsAdapter, so adding items here and then notifying shows
     * them.
     */
    private var goodsList: MutableList<GoodsItem> = ArrayList()
    private val adapters = LinkedList<DelegateAdapter.Adapter<*>>()
    private val orderApi = OrderApi()
    private val disposables = CompositeDisposable()
    /**
     * Zero-based page index. It advances only after a page of at least 10 items.
     */
    private var page = 0
    private var isLoading = false
    private var hasMore = true
    /**
     * Assigned only by a successful refresh response.
     */
    private lateinit var adapter: HealthGoodsAdapter

    init {
        // The view keeps the presenter reference, because HealthActivity does not store it.
        view.setPresenter(this)
    }

    override fun initView() {
        loadData(true)
    }

    override fun addDisposable(disposable: Disposable) {
        this.disposables!!.add(disposable)
    }


    override fun unsubscribe() {
        disposables?.clear()
    }

    override fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            adapters.clear()
            page = 0
            hasMore = true
            // Clearing isLoading lets a refresh start even while a load-more request is still
            // outstanding.
            isLoading = false
            goodsList.clear()
        }
        if (!hasMore) return
        if (isLoading) return
        isLoading = true
        addDisposable(orderApi.getExplosionPagingByHealthy(page)
            .subscribeWith(object : ApiSubscriber<ShProductListResponse>() {
                override fun onNext(response: ShProductListResponse) {
                    view.select(view.indexOf(response.shProdList))
                    goodsList.addAll(response.shProdList)
                    // Order matters here: the header adapter goes first and the goods adapter
                    // second, which fixes their order on screen.
                    if (isRefresh) {
                        adapters.add(HealthTopAdapter(SingleLayoutHelper(), view.obtainActivity()))
                        adapter = HealthGoodsAdapter(LinearLayoutHelper(), goodsList, view.obtainActivity())
                        adapters.add(adapter)
                        view.setAdapters(adapters)
                        view.refresh()
                    } else {
                        adapter.notifyDataSetChanged()
                    }
                    // For example, 10 items advance page from 0 to 1, while 7 items set hasMore to
                    // false and later loadData calls return early.
                    if (response.shProdList.size >= 10) {
                        page++
                    } else {
                        hasMore = false
                    }
                    view.onChanged(hasMore)
                    // Cleared last, so a new load cannot start while this response is being
                    // applied.
                    isLoading = false
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    isLoading = false
                    // A failed refresh updates the view state and stops the spinner. A failed
                    // load-more reports the unchanged hasMore, so the footer finishes.
                    if (isRefresh) {
                        view.select(2)
                        view.refresh()
                    } else {
                        view.onChanged(hasMore)
                    }
                }
            }))
    }


}
