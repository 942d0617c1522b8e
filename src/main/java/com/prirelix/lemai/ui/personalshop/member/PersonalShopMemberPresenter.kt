/*
 * Loads the member list page by page for one tab and turns the results into adapters for the view.
 * Paging state is reset on every refresh. A refresh builds a new fans adapter plus a load-more
 * footer, while later pages only grow fansList and notify those adapters. Each request is kept in
 * a CompositeDisposable, so a refresh or getLayoutId can dispose any that are still running.
 */
package com.prirelix.lemai.ui.personalshop.member

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.prirelix.lemai.adapter.delegateadapter.FansAdapter
import com.prirelix.lemai.adapter.delegateadapter.LoadMoreAdapter
import com.prirelix.lemai.data.entry.FanEntry
import com.prirelix.lemai.data.response.FansListResponse
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.api2.AccountApi2
import com.prirelix.lemai.utils.PrefsUtils
import com.prirelix.lemai.utils.UiUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.LinkedList

class PersonalShopMemberPresenter(private val view: PersonalShopMemberContract.View) : PersonalShopMemberContract.Presenter {
    /**
     * Zero-based page to request next; it advances only after a page of at least 10 items.
     */
    private var pageIndex: Int = 0
    private var loading: Boolean = false
    private lateinit var fansAdapter: FansAdapter
    private lateinit var loadMoreAdapter: LoadMoreAdapter
    private var hasMore = true
    private var fansList = ArrayList<FanEntry>()
    private val adapters = ArrayList<DelegateAdapter.Adapter<*>>()
    private val userId = PrefsUtils.getToken(UiUtils.getContext())
    private val userToken = PrefsUtils.getUid(UiUtils.getContext())
    private val disposables = CompositeDisposable()
    private val repository = AccountApi2()

    init {
        view.setPresenter(this)
    }

    override fun initView() {
        loadPage(true, 0)
    }


    override fun addDisposable(d: Disposable) {
        disposables.add(d)
    }


    override fun getLayoutId() {
        // Disposes every request still running so that their callbacks stop; the container stays
        // usable for later requests.
        disposables.clear()
    }


    override fun loadPage(refresh: Boolean, tab: Int) {
        if (refresh) {
            // Dropping the earlier requests keeps a late page from being appended to the new list,
            // and clearing loading lets the guard below pass this request.
            disposables.clear()
            adapters.clear()
            pageIndex = 0
            hasMore = true
            this.loading = false
            fansList = ArrayList()
        }

        if (!hasMore) return
        if (loading) return

        loading = true
        val disposable = repository.getKernelList(userId, userToken, pageIndex, tab)
                .subscribeWith(object : ApiSubscriber<FansListResponse>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        if (refresh) {
                            // Only a failed first page changes the view's state; a failed later
                            // page just frees loading, so the next scroll retries the same
                            // pageIndex.
                            view.select(2)
                        }
                        loading = false
                    }

                    override fun onNext(response: FansListResponse) {
                        loading = false
                        view.select(3)
                        val list = response.list
                        if (list.isEmpty()) {
                            hasMore = false
                        } else {
                            // A page of 10 or more items may have a successor. For example, 10
                            // items move pageIndex from 0 to 1, while 7 items set hasMore to false
                            // and end paging.
                            if (list.size >= 10) {
                                pageIndex++
                            } else {
                                hasMore = false
                            }
                            fansList.addAll(list)

                        }
                        if (refresh) {
                            val list = LinkedList<DelegateAdapter.Adapter<*>>()
                            // The adapter is built over fansList, the same list that later pages
                            // are appended to.
                            fansAdapter = FansAdapter(LinearLayoutHelper(), fansList)
                            list.add(fansAdapter)

                            loadMoreAdapter = LoadMoreAdapter(SingleLayoutHelper())
                            // The footer takes hasMore, so it is false from the start when the
                            // first page was already the last.
                            loadMoreAdapter.setLoading(hasMore)
                            list.add(loadMoreAdapter)

                            view.setAdapters(list)
                        } else {
                            // On later pages the footer is changed only when this page turned out
                            // to be the last one.
                            if (!hasMore) {
                                loadMoreAdapter.setLoading(hasMore)
                                loadMoreAdapter.notifyDataSetChanged()
                            }
                            fansAdapter.notifyDataSetChanged()
                        }

                        loading = false
                    }
                })


        // Registering the request lets a later refresh or getLayoutId dispose it.
        addDisposable(disposable)
    }
}
