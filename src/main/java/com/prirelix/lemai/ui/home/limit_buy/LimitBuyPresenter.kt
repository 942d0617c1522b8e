/*
 * Loads goods page by page, 10 per request, and builds the adapters the view shows. A refresh
 * resets the paging state; its response then creates a header adapter for the pictures and a
 * two-column grid adapter over the shared goods list. Later pages append to that same list and
 * only notify the grid adapter. The loading and hasMore flags decide whether a new request may
 * start, and each request is added to the composite that getLayoutId clears.
 */
package com.prirelix.lemai.ui.home.limit_buy

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.prirelix.lemai.adapter.delegateadapter.LimitBuyTopAdapter
import com.prirelix.lemai.adapter.delegateadapter.SupplyGoodsAdapter
import com.prirelix.lemai.data.entry.GoodsEntry
import com.prirelix.lemai.data.response.GoodsPictureResponse
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.api2.OrderApi
import com.prirelix.lemai.utils.UiUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.LinkedList

class LimitBuyPresenter(mView: LimitBuyContract.View) : LimitBuyContract.Presenter {

    private val view= mView
    private lateinit var goodsAdapter: SupplyGoodsAdapter
    private val adapters = LinkedList<DelegateAdapter.Adapter<*>>()
    private var hasMore = true
    private var goods: MutableList<GoodsEntry> = ArrayList()
    private var page = 0
    private val disposables = CompositeDisposable()
    private val repository = OrderApi()
    private var request: Disposable? = null


    init {
        view.setPresenter(this)
    }

    override fun initView() {
        loadData(true)
    }

    override fun addDisposable(d: Disposable) {
        disposables.add(d)
    }

    override fun getLayoutId() {
        disposables.clear()
    }

    private var loading: Boolean = false

    override fun loadData(refreshing: Boolean) {
        if(refreshing){
            adapters.clear()
            page = 0
            hasMore = true
            loading = false
            // Removing the previous request from the composite also disposes it, so a late
            // response for the old page cannot append to the cleared list.
            request?.let { disposables.remove(it) }
            goods.clear()
        }
        if(!hasMore)return
        // Requests do not stack: while one is in flight, further calls return at once.
        if(loading)return
        loading = true
           addDisposable(repository.getProductListByGuanggaoType(page, 10).subscribeWith(object : ApiSubscriber<GoodsPictureResponse>() {
                override fun onNext(response: GoodsPictureResponse) {
                    view.select(3)
                    goods.addAll(response.list)
                    if (refreshing) {
                        // Two columns, with the item count set to the first page's size and 5 dp
                        // gaps.
                        val helper = GridLayoutHelper(2, response.list.size, UiUtils.dp2px(5), UiUtils.dp2px(5))
                        helper.setAutoExpand(false)
                        adapters.add(LimitBuyTopAdapter(SingleLayoutHelper(), response.pictureList, view.getHostActivity()))
                        goodsAdapter = SupplyGoodsAdapter(helper, goods, view.getHostActivity())
                        adapters.add(goodsAdapter)
                        view.showAdapters(adapters)
                        view.refresh()
                    } else {
                        goodsAdapter.notifyDataSetChanged()
                    }

                    // A full page advances the page number; for example, 10 items move page from 0
                    // to 1. A page of 7 items marks the end, and no further loads run until a
                    // refresh.
                    if(response.list.size >= 10)page++
                    else hasMore = false
                    view.onChanged(hasMore)
                    loading = false

                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    loading = false
                    //刷新的时候停止刷新
                    if(refreshing){
                        view.select(2)
                        view.refresh()
                    }
                    else view.onChanged(hasMore)
                }
            }).also { request = it })
    }
}
