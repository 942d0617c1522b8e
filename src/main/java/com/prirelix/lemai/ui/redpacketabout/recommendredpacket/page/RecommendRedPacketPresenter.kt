/*
 * Loads red packet history page by page for one list type and feeds it to the page view.
 * updateRefreshState is the one entry point. A refresh first resets paging. A request is then sent
 * unless one is already running or the last page was short. Its response either appends a
 * RedPacketRecommendAdapter for the page or switches the view to an empty or error state. Every
 * callback path clears isLoading so the next request can run.
 */
package com.prirelix.lemai.ui.redpacketabout.recommendredpacket.page

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.prirelix.lemai.adapter.delegateadapter.redpacket.RedPacketRecommendAdapter
import com.prirelix.lemai.data.response.RangeListResult
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.api2.WithdrawApi
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.utils.SettingsManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.LinkedList

class RecommendRedPacketPresenter(
    private val view: RecommendRedPacketPageContract.RecommendRedPacketPageView,
    val type: Int
) : RecommendRedPacketPageContract.RecommendRedPacketPagePresenter {
    /**
     * Page number sent with the next request; it only advances after a full page of 10 or more
     * items.
     */
    private var pageIndex = 0
    /**
     * Set while a request is in flight, so a second load is dropped instead of being sent twice.
     */
    private var isLoading = false
    /**
     * Holds one adapter per loaded page, in load order; the whole list is handed to the view each
     * time a page arrives.
     */
    private val adapter = LinkedList<DelegateAdapter.Adapter<*>>()
    private var isCanLoadMore = true
    val layoutHelper = LinearLayoutHelper()
    private val compositeDisposable = CompositeDisposable()
    private val repository = WithdrawApi()

    init {
        // Hands itself to the view at construction, so creating the presenter is enough to wire it
        // up.
        view.setPresenter(this)
        layoutHelper.setDividerHeight(UiUtils.dp2px(1))
    }

    override fun initView() {
        updateRefreshState(true)
    }

    override fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    /**
     * Disposes every request held in compositeDisposable, so responses still in flight are not
     * delivered.
     */
    override fun getLayoutId() {
        compositeDisposable.clear()
    }

    override fun updateRefreshState(isRefrash: kotlin.Boolean) {
        // 防止同时重复请求
        if (isRefrash) {
            // A refresh cancels any pending request, drops every page adapter, restarts at page 0
            // and clears both flags, so the guard below lets the request through.
            compositeDisposable.clear()
            adapter.clear()
            pageIndex = 0
            isCanLoadMore = true
            isLoading = false
            view.showPageState(0)
        }
        //是否可以请求
        if (!isCanLoadMore || isLoading) {
            return
        }

        isLoading = true
        val versionName = SettingsManager.getInstance().versionName
        val channel = SettingsManager.getInstance().channel
        // Maps the page type to the request type: type 0 sends 1, and every other type sends 0.
        val requestType = if (type == 0) 1 else 0
        val disposable = repository.getRedPacketHistory(
            versionName, channel, pageIndex, requestType
        ).subscribeWith(object : ApiSubscriber<RangeListResult?>() {
            protected fun handleResponse(response: RangeListResult?) {

                // Only a refresh response stops the refresh animation and updates the total money.
                if (isRefrash) {
                    view.refresh()                                      //停止刷新动画
                    view.showMoney(response?.money)                         //显示总金额
                }

                // For type 2 no list data is shown: the page goes to state 1, and pageIndex and
                // isCanLoadMore stay as they are.
                if (this@RecommendRedPacketPresenter.type == 2) {
                    view.showPageState(1)
                    view.onChanged(isCanLoadMore)
                    isLoading = false
                    return
                }


                if (response != null && !response.list
                        .isEmpty()
                ) {                       //如果有数据  显示数据
                    view.showPageState(1)
                    adapter.add(
                        RedPacketRecommendAdapter(
                            list = response.list,                        //数据
                            linearLayoutHelper = LinearLayoutHelper().apply { setDividerHeight(UiUtils.dp2px(1)) }
                        ))
                    view.showAdapters(adapter)

                    // Example: 10 items move pageIndex from 0 to 1 and keep paging on; 7 items
                    // turn paging off.
                    if (response.list.size >= 10) {                     //如果这一页数据大于等于10  可以继续加载  否则没数据了
                        pageIndex++
                        view.onChanged(isCanLoadMore)
                        isLoading = false
                    } else {
                        isCanLoadMore = false
                        view.onChanged(isCanLoadMore)
                        isLoading = false
                    }
                } else {
                    // An empty or null page after a refresh shows state 2; on a load-more the
                    // current list stays and isCanLoadMore is left unchanged.
                    if (isRefrash) {
                        view.showPageState(2)   //没数据  显示空布局
                    }

                    view.onChanged(isCanLoadMore)                    //更新能否上拉加载
                    isLoading = false
                }
            }

            // Any failure shows state 3 and stops the animation but keeps isCanLoadMore and
            // pageIndex, so the same page can be requested again.
            override fun onError(e: Throwable) {
                super.onError(e)
                view.showPageState(3)      //有异常      显示异常布局
                view.refresh()                                          //停止加载动画
                view.onChanged(isCanLoadMore)                        //更新能否上拉加载
                isLoading = false
            }

            override fun onNext(response: RangeListResult?) {
                handleResponse(response)
            }
        })

        addDisposable(disposable)
    }

}
