/*
 * Loads the user's red-packet records page by page and turns each page into its own
 * RedPacketCashAdapter, appended to a list that it shares with the view. pageIndex, loading and
 * hasMore decide whether a request goes out. A refresh resets all three and cancels any pending
 * request. A load-more call is ignored while a request is in flight or after a short page. Every
 * subscription goes into one CompositeDisposable, which getLayoutId clears. The constructor
 * registers this presenter with the view, so building it is enough to connect them.
 */
package com.prirelix.lemai.ui.redpacketabout.common

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.prirelix.lemai.adapter.delegateadapter.redpacket.RedPacketCashAdapter
import com.prirelix.lemai.data.response.HbBalanceResponse
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.api2.AccountApi2
import com.prirelix.lemai.utils.PrefsUtils
import com.prirelix.lemai.utils.UiUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.LinkedList

class CommonRedPacketPresenter(private val view: Contract.View) : Contract.Presenter {
    /**
     * Zero-based page number sent with the next request; it moves on only after a full page.
     */
    private var pageIndex = 0
    /**
     * True while a request is outstanding, so load-more calls that overlap it are dropped.
     */
    private var loading = false
    private var hasMore = true
    private val adapters = LinkedList<DelegateAdapter.Adapter<*>>()
    private val disposables = CompositeDisposable()
    /**
     * The latest request, kept so that a refresh can cancel it; it is also held in disposables.
     */
    private var pendingRequest: Disposable? = null
    private val repository = AccountApi2()
    /**
     * Divider layout; the adapter of every loaded page gets its own helper instance of this kind.
     */
    internal val layoutHelper = LinearLayoutHelper().apply { setDividerHeight(UiUtils.dp2px(1)) }

    init {
        view.setPresenter(this)
    }

    override fun initView() {
        refresh(true)
    }

    override fun addDisposable(d: Disposable) {
        disposables.add(d)
    }

    /**
     * Clears the composite, which disposes every subscription added through addDisposable.
     */
    override fun getLayoutId() {
        disposables.clear()
    }

    override fun refresh(isRefresh: Boolean) {
        if (isRefresh) {
            // Clearing loading here lets a refresh start; an earlier page request that is
            // still pending is disposed first.
            pendingRequest?.dispose()
            adapters.run {
                clear()
                pageIndex = 0
                hasMore = true
                loading = false
            }
        }
        // For example, once a page returns 4 records hasMore is false, and every load-more returns
        // here until a refresh.
        if (!hasMore) return
        if (loading) return
        loading = true
        // Token and uid are read from prefs on each request.
        val token = PrefsUtils.getToken(UiUtils.getContext())
        val id = PrefsUtils.getUid(UiUtils.getContext())
        addDisposable(repository.getGlobalHongbao(token, id, pageIndex)
            .subscribeWith(object : ApiSubscriber<HbBalanceResponse>() {
                override fun onNext(response: HbBalanceResponse?) {
                    loading = false
                    // Only a refresh response ends the refresh animation, sets the balance and
                    // chooses the loading state; later pages are only appended.
                    if (isRefresh) {
                        view.refresh()
                        view.showMoney(response?.globalHb)
                        view.select(view.indexOf(response?.records))
                    }
                    response?.records?.let {
                        // Appending keeps the earlier pages, and the whole list is handed to the
                        // view again.
                        adapters += RedPacketCashAdapter(it, LinearLayoutHelper().apply { setDividerHeight(UiUtils.dp2px(1)) })
                        view.showAdapters(adapters)
                        // A full page of 10 means there may be more to load
                        if (it.size >= 10) {
                            pageIndex++
                        } else {
                            hasMore = false
                        }
                    }
                    // Runs even when records is null, so the load-more footer is finished in every
                    // case.
                    view.onChanged(hasMore)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Passes the fixed state 2 to select and finishes both refresh and load-more,
                    // so the layout does not stay busy. Resetting loading lets the next call
                    // retry.
                    view.select(2)
                    view.refresh()
                    loading = false
                    view.onChanged(hasMore)
                }
            }).also { pendingRequest = it })
    }

}
