/*
 * Fetches the personal shop order list page by page and turns each page into its own list adapter.
 * loadData either restarts on refresh or appends the next page, and the loading and hasMore flags
 * block repeated or pointless requests. Each response adds an adapter and hands the whole list to
 * the view. It then reports the screen state through select and the more-data state through
 * onChanged. Every subscription is tracked, so getLayoutId can cancel all of them.
 */
package com.prirelix.lemai.ui.orderabout.personalshoporder.page

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.prirelix.lemai.adapter.delegateadapter.PersonalShopOrderAdapter
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.api2.AccountApi2
import com.prirelix.lemai.data.response.MkOrderListResponse
import com.prirelix.lemai.utils.PrefsUtils
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.utils.SettingsManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.LinkedList

class PersonalShopOrderPagePresenter(
        private val mView:PersonalShopOrderPageContract.View,
        private val pageSize:Int) : PersonalShopOrderPageContract.Presenter{

    /**
     * Holds one adapter per loaded page, in page order; it is cleared only on refresh.
     */
    private val adapters = LinkedList<DelegateAdapter.Adapter<*>>()
    private var loading = false
    // 当前页数
    private var pageNum = 0
    // 此属性用于判断是否还有更多数据
    private var hasMore = true
    private val layoutHelper = LinearLayoutHelper()
    /**
     * Holds the latest page request, so a refresh can cancel it before the old response lands on a
     * cleared list.
     */
    private var pageDisposable: Disposable? = null
    private val disposables: CompositeDisposable
    private val repository: AccountApi2

    init {
        // Binds itself to the view first, so the view can call its presenter as soon as this
        // object exists.
        mView.setPresenter(this)
        this.disposables = CompositeDisposable()
        repository = AccountApi2()
    }

    /**
     * Starting point for the first load and every reload from the fragment: it shows the loading
     * state, then restarts from page 0.
     */
    override fun initView() {
        // 加载中
        mView.select(0)
        loadData(true)
    }

    override fun addDisposable(d: Disposable) {
        disposables.add(d)
    }

    override fun getLayoutId() {
        // Cancels every subscription this presenter started. In RxJava, clear, unlike dispose,
        // leaves the container open, so later requests can still be added.
        disposables.clear()
    }

    override fun loadData(refresh: Boolean) {
        // A refresh resets paging and also clears loading, so a refresh during a running request
        // cancels it and starts over.
        if(refresh){
            pageDisposable?.dispose()
            adapters.clear()
            pageNum = 0
            hasMore = true
            loading = false
        }
        // Once a short page has arrived, load-more calls stop here until the next refresh.
        if(!hasMore){
            return
        }

        if(loading){
            return
        }

        loading = true
        var token:String = PrefsUtils.getToken(UiUtils.getContext())
        var uid:String = PrefsUtils.getUid(UiUtils.getContext())
        // The request sends one less than the constructor's page size, for example 10 becomes 9,
        // together with the current page number, which starts at 0.
        var pageSize1:Int =  pageSize-1
        var pageNum1:Int = pageNum
        var shareText:String =SettingsManager.getInstance().shareText

        val subscribe = repository.getMkOrderList(token, uid, pageSize1, pageNum1,shareText)
                .subscribeWith(object : ApiSubscriber<MkOrderListResponse>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // 加载失败
                        mView.select(2)
                        mView.refresh()
                        // A failure leaves pageNum and hasMore as they were, so the next load-more
                        // retries the same page.
                        loading = false
                        mView.onChanged(hasMore)
                    }

                    override fun onNext(work: MkOrderListResponse?) {
                        mView.refresh()
                        loading = false
                        val records = work?.records
                        if (records != null) {

                            // An empty first page shows the empty state. An empty later page still
                            // adds an empty adapter, and because it has fewer than 10 items,
                            // paging ends.
                            if (records.isEmpty() && refresh) {
                                // 无数据
                                mView.select(1)
                            } else {
                                // 加载成功
                                mView.select(3)
                                val pshopOrPageAdapter = PersonalShopOrderAdapter(mView.getHostActivity(), LinearLayoutHelper(), records)
                                adapters.add(pshopOrPageAdapter)
                                mView.setAdapters(adapters)
                                // The end is found with a fixed count of 10, not with pageSize.
                                // With 10 records pageNum goes from 0 to 1 for the next call; with
                                // 7 records hasMore turns false and load-more stops.
                                if (records.size < 10) {
                                    hasMore = false
                                } else {
                                    pageNum ++
                                }

                            }

                        } else {
                            mView.select(1)
                        }

                        // Reported last on every response, so the fragment ends the load-more
                        // animation with the final hasMore.
                        mView.onChanged(hasMore)
                    }
                })
        // Kept so the next refresh can cancel it, and also added to the shared set that
        // getLayoutId clears.
        pageDisposable = subscribe
        addDisposable(subscribe)
    }

}
