/*
 * Loads one notice tab page by page from AppApi.getNews and turns each page into a
 * NoticePageAdapter appended to items, which the view always shows as a whole. The fields page,
 * loading, hasMore and pending are shared between loadData and the subscriber callbacks. initView
 * starts with a refresh.
 */
package com.prirelix.lemai.ui.home.notice.page

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.prirelix.lemai.adapter.delegateadapter.NoticePageAdapter
import com.prirelix.lemai.data.response.HomeDataResponse
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.api2.AppApi
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.LinkedList

class NoticePageListPresenter(mView: NoticePageContract.NoticePageView, private val tabIndex:Int) : NoticePageContract.NoticePagePresenter {

    private val view: NoticePageContract.NoticePageView = mView
    private val items: MutableList<DelegateAdapter.Adapter<*>> = LinkedList<DelegateAdapter.Adapter<*>>()
    private var page: Int = 0
    private var loading: Boolean = false
    private var pending: Disposable? = null
    private val layoutHelper = LinearLayoutHelper()
    private var hasMore: Boolean = true
    init {
        view.presenter = this
    }
    override fun loadData(refresh: Boolean) {
        // Removing the tracked request from the composite also disposes it, so its late result
        // cannot append to the cleared list, and resetting loading lets the new request start.
        if (refresh) {
            pending?.let { disposables.remove(it) }
            pending = null
            items.clear()
            page = 0
            hasMore = true
            loading = false
        }
        // Stops once a short page has arrived, or while a request is still running.
        if (!hasMore) return
        if (loading) return
        loading = true
        // The request uses the tab index plus one; e.g. tab 0 is requested as 1.
        val disposable = repository.getNews(tabIndex + 1, page).subscribeWith(object : ApiSubscriber<Any?>() {

            override fun onNext(homeDataResponse: Any?) {
                handleResponse(homeDataResponse as HomeDataResponse?)
            }

            fun handleResponse(response: HomeDataResponse?) {
                view.refresh()
                loading = false
                val list = response?.list
                if (list != null) {
                    // An empty list counts as an empty screen only on a refresh. An empty later
                    // page falls through, adds an empty adapter and, being under 10, ends paging.
                    if (list.isEmpty() && refresh) {
                        view.select(1)
                        //空页面
                    } else {
                        view.select(3)

                        //有数据
                        items.add(NoticePageAdapter(view.getHostActivity(), layoutHelper, list))
                        view.showAdapters(items)

                        // 10 or more items mean another page may exist; e.g. 10 items move page
                        // from 0 to 1, while 7 items set hasMore to false.
                        if (list.size >= 10) page++ else hasMore = false
                    }
                } else view.select(1)
                view.onChanged(hasMore)
            }

            // page and hasMore keep their values here, so the next loadData retries the same page.
            override fun onError(e: Throwable) {
                super.onError(e)
                view.select(2)
                view.refresh()
                loading = false
                view.onChanged(hasMore)
            }
        })
        pending = disposable
        addDisposable(disposable)

    }
    private val disposables = CompositeDisposable()
    private val repository: AppApi = AppApi()

    override fun initView() {
        loadData(true)
    }

    override fun addDisposable(d: Disposable) {
        disposables.add(d)
    }

    override fun unsubscribe() {
        disposables.clear()
    }
}
