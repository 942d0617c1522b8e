/*
 * Loads withdrawal records for the stored token and uid page by page and passes them to the
 * withdrawal record view. loadData resets paging on refresh and skips when a request is running or
 * the last page was short. Each response adds a WithdrawDetailAdapter per non-empty page and picks
 * a view state: 3 with data, 1 for no data and 2 on error.
 */
package com.prirelix.lemai.ui.redpacketabout.withdraw.withdrawRecord

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.prirelix.lemai.adapter.delegateadapter.WithdrawDetailAdapter
import com.prirelix.lemai.data.response.GetPayOutDetailResponse
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.api2.WithdrawApi
import com.prirelix.lemai.utils.PrefsUtils
import com.prirelix.lemai.utils.UiUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class WithDrawRecordPresenter(private val view: WithDrawRecordContract.View) :
    WithDrawRecordContract.Presenter {


    private var pageIndex = 0
    private var isLoading = false
    /**
     * Grows by one adapter per non-empty page and is cleared on refresh; the whole list goes to
     * the view each time.
     */
    private val adapter = ArrayList<DelegateAdapter.Adapter<*>>()
    private var isCanLoadMore = true
    val layoutHelper = LinearLayoutHelper()
    private val compositeDisposable = CompositeDisposable()
    private val repository = WithdrawApi()

    override fun initView() {
        loadData(true)
    }

    override fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    /**
     * Disposes all pending requests, so a response still in flight never reaches the view.
     */
    override fun getLayoutId() {
        compositeDisposable.clear()
    }


    override fun loadData(isRefrash: kotlin.Boolean) {
        // 防止同时重复请求
        if (isRefrash) {
            // Clearing pending requests before resetting isLoading keeps an old response from
            // landing in the new list.
            compositeDisposable.clear()
            adapter.clear()
            pageIndex = 0
            isCanLoadMore = true
            isLoading = false
        }
        //是否可以请求
        if (!isCanLoadMore || isLoading) {
            return
        }

        isLoading = true
        val token = PrefsUtils.getToken(UiUtils.getContext())
        val uid = PrefsUtils.getUid(UiUtils.getContext())
        val disposable = repository.getPayOutDetail(
            token, uid, pageIndex
        ).subscribeWith(object :
                ApiSubscriber<GetPayOutDetailResponse?>() {
                protected fun handleResponse(getPayOutDetail: GetPayOutDetailResponse?) {
                    // Cleared before handling, so every path below leaves loading unlocked.
                    isLoading = false
                    if (isRefrash)
                        view.refresh()

                    // A null list shows state 1; an empty list shows it only when nothing is listed, and ends paging.
                    if (getPayOutDetail?.list != null) {
                        if (!getPayOutDetail.list!!.isEmpty()) {
                            view.select(3)
                            adapter.add(
                                    WithdrawDetailAdapter(
                                            view.getHostActivity(),
                                            layoutHelper,
                                        getPayOutDetail.list!!
                                    )
                            )
                            view.setAdapters(adapter )
                            // Example: 10 records move pageIndex from 0 to 1; 4 records end
                            // paging.
                            if (getPayOutDetail.list!!.size >= 10) {
                                pageIndex++
                            } else {
                                isCanLoadMore = false
                            }
                        } else {
                            if (adapter.isEmpty()) view.select(1)
                            isCanLoadMore = false
                        }
                    } else {
                        // A null list leaves isCanLoadMore unchanged, so a later load-more can
                        // still request the same page.
                        view.select(1)
                    }

                    // Runs after every response and tells the view whether pull-up loading may
                    // continue.
                    view.onChanged(isCanLoadMore)
                }

                override fun onNext(response: GetPayOutDetailResponse?) {
                    handleResponse(response)
                }

                // Shows state 2 but keeps pageIndex and isCanLoadMore, so a retry asks for the
                // same page.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    view.select(2)
                    view.refresh()
                    isLoading = false
                    view.onChanged(isCanLoadMore)
                }
            })
        addDisposable(disposable)
    }


    /**
     * Runs after the property initializers above, which execute in declaration order, so
     * layoutHelper already exists. It also hands the presenter to the view, so constructing it
     * wires it up.
     */
    init {
        view.setPresenter(this)
        layoutHelper.setDividerHeight(UiUtils.dp2px(1))
    }
}
