/*
 * Loads products page by page from OrderApi, gathers them in products and gives them to the view
 * as a single HappyAdapter in a linear vlayout list. A refresh resets paging and builds a new
 * adapter, while later pages only notify the existing one. The loading and hasMore flags allow
 * only one request at a time and stop paging after a short page. Subscriptions are kept in a
 * CompositeDisposable, which getLayoutId clears.
 */
package com.prirelix.lemai.ui.home.happy299

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.prirelix.lemai.adapter.delegateadapter.HappyAdapter
import com.prirelix.lemai.data.entry.GoodsItem
import com.prirelix.lemai.data.response.ShProductListResponse
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.api2.OrderApi
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.LinkedList

class HappyPresenter(view: HappyContract.View) : HappyContract.Presenter {

    private var mView = view
    private lateinit var adapter: HappyAdapter
    private var items = LinkedList<DelegateAdapter.Adapter<*>>()


    private var hasMore = true

    private var disposables: CompositeDisposable

    /**
     * 网络请求
     */
    private var repository: OrderApi

    /**
     * 当前页数
     */
    private var page = 0

    /**
     * 是否正在请求
     */
    private var loading = false

    private var products = mutableListOf<GoodsItem>()


    init {
        mView.setPresenter(this)
        disposables = CompositeDisposable()
        repository = OrderApi()
    }

    override fun initView() {
        loadData(true)
    }

    override fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun getLayoutId() {
        disposables.clear()
    }

    override fun loadData(refresh: Boolean) {
        // The reset runs before the guards below, so a refresh still goes ahead after the last
        // page or while another request is pending.
        if (refresh) {
            items.clear()
            page = 0
            hasMore = true
            loading = false
            products.clear()
        }
        if (!hasMore) return
        if (loading) return
        loading = true
        val disposable = repository.getExplosionPagingByHappy(page).subscribeWith(object : ApiSubscriber<Any>() {
            override fun onNext(t: Any?) {
                onSuccess(t as ShProductListResponse)
            }

            fun onSuccess(response: ShProductListResponse) {
                mView.select(mView.indexOf(response.shProdList))
                products.addAll(response.shProdList)
                if (refresh) {
                    this@HappyPresenter.adapter = HappyAdapter(LinearLayoutHelper(), products, mView.getHostActivity())
                    items.add(this@HappyPresenter.adapter)
                    mView.showAdapters(items)
                    //结束刷新
                    mView.refresh()
                } else {
                    // Needs an earlier refresh to have succeeded, because adapter is lateinit and
                    // is only assigned on the refresh path.
                    this@HappyPresenter.adapter.notifyDataSetChanged()
                }
                // A response of 10 or more items moves page forward (0 to 1); 7 items sets hasMore
                // false, and onChanged(false) marks no more data.
                if (response.shProdList.size >= 10)
                    page++
                else
                    hasMore = false
                mView.onChanged(hasMore)
                loading = false
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                loading = false
                if (refresh) {
                    mView.let {
                        // A failed refresh sets loading state 2 and ends pull-to-refresh; a failed
                        // load-more keeps hasMore unchanged, so the user can try again.
                        it.select(2)
                        it.refresh()
                    }
                } else
                    mView.onChanged(hasMore)
            }
        })
        addDisposable(disposable)
    }
}
