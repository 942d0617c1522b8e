/*
 * Loads the diamond earnings detail page by page and turns each page into its own list adapter for
 * the view. load(true) resets paging and cancels any in-flight request, while load(false) fetches
 * the next page unless none remain or one is already loading. The page counter and the hasMore and
 * loading flags are shared between load and the subscriber callbacks. Those callbacks report
 * totals, content visibility and load-more state back to the view.
 */
package com.prirelix.lemai.ui.personalshop.earning.diamond

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.prirelix.lemai.adapter.delegateadapter.EarningAdapter
import com.prirelix.lemai.data.response.EarningResponse
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.api2.AccountApi2
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.utils.SettingsManager
import io.reactivex.disposables.Disposable
import java.util.LinkedList

class EarningPresenter constructor(private val view: EarningContract.View) : EarningContract.Presenter {
    private var page = 0
    private var hasMore = true
    private var loading = false
    private val adapters = LinkedList<DelegateAdapter.Adapter<*>>()
    /**
     * Layout helper exposed through getLayoutHelper; each page's adapter gets its own helper.
     */
    private val layoutHelper = LinearLayoutHelper()
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    private val repository = AccountApi2()
    private var pending: Disposable? = null

    /**
     * Registering with the view here means constructing the presenter is enough to wire it up.
     */
    init {
        view.setPresenter(this)
        layoutHelper.setDividerHeight(UiUtils.dp2px(1))
    }

    override fun initView() {
        load(true)
    }

    override fun addDisposable(d: Disposable) {
        disposables.add(d)
    }

    override fun getLayoutId() = disposables.clear()

    fun getLayoutHelper(): LinearLayoutHelper {
        return layoutHelper
    }

    override fun load(refresh: Boolean) {
        if (refresh) {
            // Cancelling the previous request stops its callbacks from appending a stale page;
            // because they never run, loading is reset below by hand.
            pending?.dispose()
            adapters.clear()
            page = 0
            hasMore = true
            loading = false
        }

        if (!hasMore)
            return

        // Drops overlapping load-more calls while a request is outstanding, so the same page is
        // not fetched twice.
        if (loading)
            return

        loading = true
        val d =
            repository.getMkDiamondDetail(
                SettingsManager.getInstance().versionName,
                SettingsManager.getInstance().channel,
                page
            ).subscribeWith(object : ApiSubscriber<EarningResponse?>() {
                override fun onNext(o: EarningResponse?) {
                    if (refresh) {
                        view.refresh()
                        view.select(3)
                        view.showTotalMoney(o?.money)
                    }

                    if (o?.list?.isNotEmpty() == true) {
                        if (refresh) {
                            view.showContent(true)
                        }

                        // Adapters accumulate, one per page, and the whole list is handed to the
                        // view each time.
                        adapters.add(
                            EarningAdapter(
                                LinearLayoutHelper().apply { setDividerHeight(UiUtils.dp2px(1)) },
                                o.list!!,
                                view.getHostActivity(),
                                false
                            )
                        )

                        view.showAdapters(adapters)

                        // a full page of 10 items means more pages may follow
                        if (o.list!!.size >= 10) {
                            page += 1
                            view.onChanged(hasMore)
                            loading = false
                        } else {
                            // For example, page 0 with 10 items moves to page 1; if page 1 then
                            // returns 4 items, later load(false) calls stop at the hasMore check.
                            hasMore = false
                            view.onChanged(hasMore)
                            loading = false
                        }
                    } else {
                        hasMore = false
                        if (refresh) {
                            view.showContent(false)
                        }
                        view.onChanged(hasMore)
                        loading = false
                    }
                }

                // page is left unchanged, so the next load-more retries the same page.
                override fun onError(e: Throwable?) {
                    super.onError(e)
                    view.select(2)
                    view.refresh()
                    view.onChanged(hasMore)
                    loading = false
                }
            })
        addDisposable(d)
        pending = d
    }

}
