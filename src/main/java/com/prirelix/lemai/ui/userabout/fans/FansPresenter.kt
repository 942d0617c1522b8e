/*
 * Loads the current user's fans page by page and turns each page into a FansAdapter for the view.
 * requestPage is the single entry point: the loading and hasMore flags stop parallel or exhausted
 * loads, token and uid come from preferences, and the account API is subscribed to. Each response
 * appends an adapter to the shared adapters list and advances page. Every response or error ends
 * with refresh and onChanged, so the view's animations stop.
 */
package com.prirelix.lemai.ui.userabout.fans

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.prirelix.lemai.adapter.delegateadapter.FansAdapter
import com.prirelix.lemai.data.response.FansListResponse
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.api2.AccountApi2
import com.prirelix.lemai.utils.PrefsUtils
import com.prirelix.lemai.utils.UiUtils
import io.reactivex.disposables.Disposable

private const val PAGE_SIZE: Int = 10
class FansPresenter(private val mView: FansContract.View) : FansContract.Presenter {
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    private val repository = AccountApi2()

    private val adapters = mutableListOf<DelegateAdapter.Adapter<*>>()
    private val layoutHelper = LinearLayoutHelper()
    private var hasMore = true
    private var loading = false
    private var page = 0
    private var pending: Disposable? = null
    init {
        this.mView.setPresenter(this)
    }

    override fun initView() {
        requestPage(true)
    }

    override fun addDisposable(d: Disposable) {
        this.disposables.add(d)
    }

    override fun getLayoutId() {
        // Clears every tracked subscription, which also drops the pending page request.
        this.disposables.clear()
    }

    override fun requestPage(reset: Boolean) {
        // A reset cancels any earlier pending request and clears loading, so it sends a new
        // request at once.
        if (reset) {
            this.pending?.dispose()
            this.adapters.clear()
            this.page = 0
            this.hasMore = true
            this.loading = false
        }

        // Checked after the reset branch, so a reset always reopens paging before this test.
        if (!this.hasMore) return

        if (loading) return

        loading = true

        val token = PrefsUtils.getToken(UiUtils.getContext())
        val uid = PrefsUtils.getUid(UiUtils.getContext())

        val request = this.repository.getKernelList(token, uid, page, 1)
            .subscribeWith(object : ApiSubscriber<FansListResponse?>() {
                override fun onNext(response: FansListResponse?) {
                    loading = false
                    mView.refresh()

                    val layoutHelper = LinearLayoutHelper()
                    // An empty list on a later page goes to the else branch instead and ends
                    // paging there.
                    if (response == null || response.list == null || (response.list.isEmpty() && reset)) {
                        mView.select(1)
                        hasMore = false
                    } else {
                        mView.select(3)
                        val list = response.list
                        layoutHelper.setDividerHeight(UiUtils.dp2px(1))
                        layoutHelper.setMarginTop(UiUtils.dp2px(1))
                        adapters.add(FansAdapter(layoutHelper, list))
                        mView.showAdapters(adapters)

                        // A full page means more may follow: 10 items moves page from 0 to 1,
                        // while 7 items sets hasMore to false and stops later loads.
                        if (response.list.size >= PAGE_SIZE)
                            page++
                        else
                            hasMore = false
                    }

                    mView.onChanged(hasMore)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.refresh()
                    mView.select(2)
                    // page and hasMore stay as they were, so the next load retries the same page.
                    loading = false
                    mView.onChanged(hasMore)
                }
            })
        pending = request
        addDisposable(request)

    }

}
