/*
 * Loads goods pages for the shop kind in the view's "id" argument and lets the user flip one
 * item's putaway state. One of two endpoints is picked by the ticket type. finishLoad owns the
 * paging state (pageNum, hasMore, isLoading, pageDisposable); a refresh resets that state and
 * disposes any request still pending. Each page becomes its own two-column staggered
 * GoodsChooseAdapter, appended to adapters, and the whole list goes to showGoods while the page's
 * items are appended to goodsList. Every response path clears isLoading and reports hasMore
 * through onChanged.
 */
package com.prirelix.lemai.ui.personalshop.choosegoods.autonomously.page

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper
import com.prirelix.lemai.R
import com.prirelix.lemai.adapter.delegateadapter.GoodsChooseAdapter
import com.prirelix.lemai.data.response.GoodsListResponse
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.BaseResponse
import com.prirelix.lemai.network.api2.AccountApi2
import com.prirelix.lemai.utils.Logger
import com.prirelix.lemai.utils.PrefsUtils
import com.prirelix.lemai.utils.SettingsManager
import com.prirelix.lemai.utils.UiUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class ChooseGoodsPresenter(private val view: ChooseGoodsContract.View) : ChooseGoodsContract.Presenter {
    /**
     * Zero-based page index sent with each request; it advances only after a page of at least 10
     * items.
     */
    private var pageNum = 0
    private var isLoading = false
    private val adapters = ArrayList<DelegateAdapter.Adapter<*>>()
    private val userId: String =PrefsUtils.getToken(UiUtils.getContext())
    private val storeId: String = PrefsUtils.getUid(UiUtils.getContext())
    /**
     * All loaded items in page order. showError indexes into this list, and its objects are the
     * same ones the adapters hold.
     */
    private var goodsList = ArrayList<GoodsListResponse.GoodsItem>()//商品信息
    private var hasMore = true
    private var pageDisposable: Disposable? = null
    private val disposables by lazy { CompositeDisposable() }
    private val repository by lazy { AccountApi2() }

    init {
        view.setPresenter(this)
    }

    override fun initView() {
        finishLoad(true)
    }

    override fun addDisposable(d: Disposable) {
        disposables.add(d)
    }

    override fun getLayoutId() {
        disposables.clear()
    }

    /**
     * The reset runs before both guards, so hasMore never blocks a refresh. A refresh cancels
     * any page request still in flight.
     */
    override fun finishLoad(isRefresh:Boolean) {
        if (isRefresh) {
            // CompositeDisposable.remove also disposes, so the pending callback never runs, and
            // isLoading must be reset here by hand.
            pageDisposable?.let { disposables.remove(it) }
            pageDisposable = null
            isLoading = false
            adapters.clear()
            pageNum = 0
            hasMore = true
            goodsList.clear()
        }
        //没有更多数据
        if (!hasMore) {
            return
        }
        //正在加载
        if (isLoading) {
            return
        }
        isLoading = true
        // A null ticket type counts as false and uses the endpoint in requestGoodsPage.
        val ticketType = view.getTicketType()?:false
        if (ticketType) {
            requestFilteredGoods(isRefresh, ticketType)
        } else {
            requestGoodsPage(isRefresh, ticketType)
        }
    }

    private fun requestGoodsPage(isRefresh: Boolean, ticketType: Boolean) {
        val disposable = repository.getWarehouseProductsPagingByShopKind(userId, storeId, view.getArgumentId(), pageNum, "",
                "1",SettingsManager.getInstance().userState).subscribeWith(object : ApiSubscriber<GoodsListResponse?>() {
            override fun onNext(response: GoodsListResponse?) {
                isLoading = false
                if (response != null) {
                    if (isRefresh) {
                        view.select(view.indexOf(response.list))
                    }
                    val list = response.list
                    goodsList.addAll(list)
                    val layoutHelper = StaggeredGridLayoutHelper(2)
                    layoutHelper.setGap(UiUtils.dp2px(10))
                    adapters.add(GoodsChooseAdapter(list, view.getHostActivity(),
                            layoutHelper, false, ticketType, "1"))
                    view.showGoods(adapters)
                    // Example: 10 items on page 0 moves pageNum to 1; 7 items sets hasMore to
                    // false, and the next load-more stops at the guard.
                    if (response.list.size >= 10) {//每次请求头数
                        pageNum++
                    } else {
                        hasMore = false
                    }
                } else {
                    // A null body keeps pageNum and hasMore unchanged, so the next load-more asks
                    // for the same page again.
                    view.select(1)
                }
                view.onChanged(hasMore)
                view.refresh()
            }

            override fun onError(e: Throwable) {
                isLoading = false
                super.onError(e)
                // pageNum is unchanged on error, so a later load-more retries the same page.
                view.select(2)
                view.refresh()
                view.onChanged(hasMore)
            }
        })
        // Kept so the next refresh can cancel this request before starting over.
        pageDisposable = disposable
        addDisposable(disposable)
    }

    /**
     * Handles responses the same way as requestGoodsPage but against the other endpoint, except
     * that the refresh footer is finished before the response is processed.
     */
    private fun requestFilteredGoods(isRefresh: Boolean, ticketType: Boolean) {
        val disposable = repository.getUnderlineProductsPagingByShopKind(userId, storeId, view.getArgumentId(), pageNum, "",
                "1",SettingsManager.getInstance().userState).subscribeWith(object : ApiSubscriber<GoodsListResponse?>() {
            override fun onNext(response: GoodsListResponse?) {
                isLoading = false
                view.refresh()
                if (response != null) {
                    if (isRefresh) {
                        view.select(view.indexOf(response.list))
                    }
                    val list = response.list
                    goodsList.addAll(list)
                    val layoutHelper = StaggeredGridLayoutHelper(2)
                    layoutHelper.setGap(UiUtils.dp2px(10))
                    adapters.add(GoodsChooseAdapter(list, view.getHostActivity(),
                            layoutHelper, false, ticketType, "1"))
                    view.showGoods(adapters)
                    if (response.list.size >= 10) {
                        pageNum++
                    } else {
                        hasMore = false
                    }
                } else {
                    view.select(1)
                }
                view.onChanged(hasMore)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                isLoading = false
                view.select(2)
                view.refresh()
                view.onChanged(hasMore)
            }
        })
        pageDisposable = disposable
        addDisposable(disposable)
    }

    override fun showError(index: Int) {
        Logger.logMessage("click")
        // An index outside the loaded items is ignored before any dialog appears.
        if (index !in goodsList.indices) return
        view.showLoading()
        val listBean = goodsList[index]
        val id = listBean.goodsId
        // Only an explicit false gives 0; true and null both give 1.
        val type = if (view.getTicketType() != false) 1 else 0
        // up is the target state: a stored "0" sends 1, and any other value sends 0.
        val up = if (listBean.putawayState == "0") 1 else 0
        addDisposable(repository.setMkShopProduct(userId, storeId, id, type, up)
                .subscribeWith(object : ApiSubscriber<BaseResponse?>() {
            override fun onNext(response: BaseResponse?) {
                // The item is changed in place only after success. Because the adapter holds the
                // same object, notifyDataSetChanged shows the new state.
                listBean.putawayState = if (up == 1) {
                    "1"
                } else {
                    "0"
                }
                view.getAdapter()?.notifyDataSetChanged()
                view.hideLoading()
                UiUtils.showToastRes(if (up == 1) {
                    R.string.putaway_down

                } else {
                    R.string.putaway_up

                })
            }

            // The dialog is also hidden on this path, so a response routed to shouldToast instead
            // of onNext does not leave it showing.
            override fun shouldToast(code: Int, message: String): Boolean {
                view.hideLoading()
                return super.shouldToast(code, message)
            }
        }))
    }
}
