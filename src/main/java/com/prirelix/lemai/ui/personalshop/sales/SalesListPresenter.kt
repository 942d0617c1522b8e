/*
 * Loads this month's orders page by page through AccountApi2. Each page becomes a
 * PersonalShopSalesAdapter, which is appended to a growing list that is handed to the view. The
 * constructor binds the presenter to the view through setPresenter. The loading flag blocks
 * overlapping requests, hasMore stops paging after a short page, and page counts up from 0.
 * Subscriptions collect in a CompositeDisposable that getLayoutId clears.
 */
package com.prirelix.lemai.ui.personalshop.sales

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.prirelix.lemai.adapter.delegateadapter.PersonalShopSalesAdapter
import com.prirelix.lemai.data.response.ProfitResponse
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.api2.AccountApi2
import com.prirelix.lemai.utils.PrefsUtils
import com.prirelix.lemai.utils.UiUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class SalesListPresenter(mView: SalesContract.View): SalesContract.Presenter{

    private val view: SalesContract.View
    private val adapters: ArrayList<DelegateAdapter.Adapter<*>> = ArrayList()
    private var loading: Boolean = false
    private var hasMore: Boolean = true
    private var page: Int = 0
    private val compositeDisposable: CompositeDisposable
    /**
     * Holds the latest subscription so a refresh can remove it from the composite. Removal also
     * disposes it, so a stale page cannot append to the cleared list.
     */
    private var request: Disposable? = null
    private val repository: AccountApi2

    init {
        view = mView
        view.setPresenter(this)
        compositeDisposable = CompositeDisposable()
        repository = AccountApi2()
    }

    override fun initView() {
        loadData(true)
    }

    override fun addDisposable(d: Disposable) {
        compositeDisposable.add(d)
    }

    override fun getLayoutId() {
        compositeDisposable.clear()
    }

    override fun loadData(refresh: Boolean) {
        // A refresh resets all paging state, including loading, so it goes ahead even while a
        // load-more is still in flight.
        if(refresh){
            request?.let { compositeDisposable.remove(it) }
            adapters.clear()
            page = 0
            hasMore = true
            loading = false
        }

        // Returns without calling the view, so the load-more footer is left as it is.
        if(!hasMore)return

        if(loading){
            return
        }else{
            loading = true
        }

        val d =
                repository.getThisMonthOrder(PrefsUtils.getToken(UiUtils.getContext()), PrefsUtils.getUid(UiUtils.getContext()), page)
                .subscribeWith(object: ApiSubscriber<ProfitResponse>(){
                override fun onNext(response: ProfitResponse?){
                    view.refresh()
                    loading = false
                    if(response?.records == null){
                        view.select(1)
                    }else{
                        // An empty first page shows state 1. An empty later page falls through to
                        // the else branch: it appends an empty adapter, and because 0 < 10 it sets
                        // hasMore to false.
                        if(response.records!!.isEmpty() && refresh) view.select(1)
                        else{
                            view.select(3)
                            adapters.add(PersonalShopSalesAdapter(LinearLayoutHelper().apply {
                                setDividerHeight(UiUtils.dp2px(1))
                            }, response.records!!))
                            view.showAdapters(adapters)

                            // a full page of 10 means more records may follow
                            if(response.records!!.size >= 10){
                                page++
                            }else hasMore = false
                        }
                    }

                    // Runs on every success path, including the select(1) cases, so the footer
                    // always matches hasMore.
                    view.onChanged(hasMore)
                }

                // page and hasMore stay unchanged on error, so the next load-more asks for the
                // same page again.
                override fun onError(e: Throwable){
                    super.onError(e)
                    view.select(2)
                    view.refresh()
                    loading = false
                    view.onChanged(hasMore)
                }
            })
        addDisposable(d)
        request = d
    }
}
