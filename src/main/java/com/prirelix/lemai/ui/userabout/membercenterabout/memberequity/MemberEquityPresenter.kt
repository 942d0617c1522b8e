/*
 * Loads invite stats one page at a time and turns each page into a list section for the view.
 * loadPage(true) resets all state and fetches page 0. loadPage(false) fetches the next page, but
 * only if more remain and no request is in flight. Every response updates the header. A non-empty
 * list adds a MemberEquityAdapter to the shared adapters list, and the view receives the whole
 * list again. Each request is tracked in disposables.
 */
package com.prirelix.lemai.ui.userabout.membercenterabout.memberequity

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.prirelix.lemai.adapter.delegateadapter.MemberEquityAdapter
import com.prirelix.lemai.data.response.InviteStatsResponse
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.api2.ProductApi
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.utils.SettingsManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.LinkedList

class MemberEquityPresenter(private val mView: MemberEquityContract.View) : MemberEquityContract.Presenter {

    /**
     * The page number sent with the next request. It advances only after a full page.
     */
    private var pageIndex = 0
    /**
     * Stops a second request from starting while one is in flight.
     */
    private var loading = false
    private val adapters = LinkedList<DelegateAdapter.Adapter<*>>()
    /**
     * Becomes false once a page arrives short, empty or null.
     */
    private var hasMore = true
    private val userId = SettingsManager.getInstance().versionName
    private val token = SettingsManager.getInstance().channel
    private val loadingAdapter = LinearLayoutHelper()
    /**
     * Kept so that a refresh can cancel a page request that is still pending.
     */
    private var pageRequest: Disposable? = null

    private val disposables = CompositeDisposable()

    override fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun getLayoutId() {
        disposables.clear()
    }

    init {
        mView.setPresenter(this)
    }

    private val repository = ProductApi()

    override fun initView() {
        loadPage(true)
    }

    override fun loadPage(isRefresh: Boolean) {
        // A refresh cancels the pending page, drops the shown sections and resets the counters.
        // Clearing loading here means an earlier request never blocks a refresh.
        if (isRefresh) {
            pageRequest?.dispose()
            adapters.clear()
            pageIndex = 0
            hasMore = true
            loading = false
        }
        if (!hasMore) {
            return
        }
        if (loading) {
            return
        }
        loading = true
        val request = repository.getVIPReghts(userId, token, pageIndex).subscribeWith(object : ApiSubscriber<InviteStatsResponse>() {
            override fun onNext(response: InviteStatsResponse?) {
                loading = false
                if (isRefresh) {
                    // Only the first page sets the loading state from the response.
                    mView.select(with(mView) { indexOf(response) })
                }
                if (response != null) {
                    mView.showMemberInfo(response)
                    val list = response.sentList
                    if (list != null && list.isNotEmpty()) {
                        // Each page adapter gets its own layout helper.
                        val pageHelper = LinearLayoutHelper()
                        pageHelper.setDividerHeight(UiUtils.dp2px(1))
                        adapters.add(MemberEquityAdapter(pageHelper, list))
                        mView.showAdapters(adapters)
                        // a full page of 10 means more pages may follow
                        if (list.size >= 10) {
                            pageIndex++
                        } else {
                            hasMore = false
                        }
                    }else{
                        hasMore = false
                    }
                }else{

                    hasMore = false
                }
                // Tells the view whether load-more stays open. For example, a page of 7 items sets
                // hasMore false and closes it.
                mView.onChanged(hasMore)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Passes 2 to select and ends the load. pageIndex has not advanced, so the next
                // load-more asks for the same page again.
                mView.select(2)
                loading = false
                mView.onChanged(hasMore)
            }
        })
        pageRequest = request
        // Tracked in disposables, so getLayoutId's clear() cancels it as well.
        addDisposable(request)
    }
}
