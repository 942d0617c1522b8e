/*
 * Loads the shop's earning records page by page and passes them to the view. loadData sends only
 * one request at a time, tracked by pageRequest and the loading flag. Each non-empty page becomes
 * a new EarningAdapter appended to adapters, and the whole list built so far is handed to
 * showAdapters. pageIndex and hasMore keep the paging position between calls; a refresh resets
 * them and cancels the request still pending. Every subscription goes into disposables so
 * unsubscribe can clear them.
 */
package com.prirelix.lemai.ui.personalshop.earning.shop

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.prirelix.lemai.adapter.delegateadapter.EarningAdapter
import com.prirelix.lemai.data.response.EarningResponse
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.api2.AccountApi2
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.utils.SettingsManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.LinkedList

/**
 * 个人店铺收益
 */
class EarningPresenter(private val view: Contract.View) : Contract.Presenter {

    private val disposables = CompositeDisposable()
    /**
     * The latest page request, kept so a refresh can remove and dispose it before starting over.
     */
    private var pageRequest: Disposable? = null
    private var pageIndex = 0
    /**
     * Set while a request is pending, so load-more calls that arrive before the reply return at
     * once.
     */
    private var loading = false
    /**
     * Holds one adapter per loaded page, in page order; the full list is sent to the view again
     * after each page.
     */
    private val adapters = LinkedList<DelegateAdapter.Adapter<*>>()
    /**
     * Cleared once a page comes back short or empty, and stays false until the next refresh.
     */
    private var hasMore = true
    private val repository = AccountApi2()
    /**
     * Layout helper returned by layoutHelperOf. Each page adapter gets a helper of its own.
     */
    private val layoutHelper = LinearLayoutHelper()

    /**
     * The presenter registers itself on the view when it is built, so constructing it is enough to
     * wire it up.
     */
    init {
        view.setPresenter(this)
        layoutHelper.setDividerHeight(UiUtils.dp2px(1))
    }

    /**
     * The first load is always a refresh.
     */
    override fun initView() {
        loadData(true)
    }

    override fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun unsubscribe() {
        disposables.clear()
    }

    fun layoutHelperOf(): LinearLayoutHelper {
        return layoutHelper
    }

    /**
     * Example: a first call with refresh=true requests page 0. A reply of 10 items sets pageIndex
     * to 1 and keeps hasMore, so the next load-more asks for page 1. A reply of 4 items then sets
     * hasMore to false, and later non-refresh calls return at once.
     */
    override fun loadData(refresh: Boolean) {
        if (refresh) {
            // CompositeDisposable.remove also disposes the old request, so its late reply cannot
            // append to the freshly cleared adapters.
            pageRequest?.let { disposables.remove(it) }
            pageRequest = null
            adapters.clear()
            pageIndex = 0
            hasMore = true
            // Resetting loading here keeps the cancelled request from blocking the refresh.
            loading = false
        }
        if (!hasMore) return
        if (loading) {
            return
        }
        loading = true
        val disposable = repository
                .getMkIncomeDetail(SettingsManager.getInstance().getVersionName(),
                        SettingsManager.getInstance().getChannel(),
                        pageIndex)
                .subscribeWith(object : ApiSubscriber<EarningResponse>() {
                    // The summary figures change only on refresh; later pages only add list items.
                    override fun onNext(response: EarningResponse) {
                        if (refresh) {
                            view.refresh()
                            view.select(3)
                            view.showEarning(response)
                        }

                        if (response.list != null && !response.list!!.isEmpty()) {
                            if (refresh) {
                                view.showList(true)
                            }
                            // The page is wrapped in a new adapter placed after earlier pages, so
                            // items already shown keep their place.
                            adapters.add(EarningAdapter(
                                    LinearLayoutHelper().apply { setDividerHeight(UiUtils.dp2px(1)) },
                                    response.list!!,
                                    view.getHostActivity()
                            , true
                            ))
                            view.showAdapters(adapters)

                            // a full page of 10 means another page may follow
                            if (response.list!!.size >= 10) {
                                pageIndex += 1
                                view.onChanged(hasMore)
                                loading = false
                            } else {
                                hasMore = false
                                view.onChanged(hasMore)
                                loading = false
                            }
                        } else {
                            // A null or empty list ends paging; on refresh the list is hidden.
                            hasMore = false
                            if (refresh) {
                                view.showList(false)
                            }
                            view.onChanged(hasMore)
                            loading = false
                        }
                    }

                    // On failure hasMore and pageIndex stay as they were and loading is cleared,
                    // so the same page can be retried by refresh or load-more.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view.select(2)
                        view.refresh()
                        view.onChanged(hasMore)
                        loading = false
                    }
                })
        // The request is kept in the composite for unsubscribe and as pageRequest for cancelling
        // on refresh.
        addDisposable(disposable)
        pageRequest = disposable
    }
}
