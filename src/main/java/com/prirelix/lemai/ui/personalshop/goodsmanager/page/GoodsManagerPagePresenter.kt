/*
 * Loads a shop's goods one page at a time for a list screen and lets the seller move a single item
 * on or off the shelf. loadGoods guards and resets the paging state, then requestGoods fetches a
 * page with the current page number, filter and type. Each successful answer is added to
 * goodsList, and a single adapter built from the whole list is pushed to the view.
 * toggleGoodsShelf sends the flipped shelf values for one list position and removes that row when
 * the call succeeds. The view gets state indexes through select, and whether more pages remain
 * through onChanged.
 */
package com.prirelix.lemai.ui.personalshop.goodsmanager.page

import android.annotation.SuppressLint
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.prirelix.lemai.R
import com.prirelix.lemai.adapter.delegateadapter.PersonalChooseGoodsAdapter
import com.prirelix.lemai.data.event.LevelRecord
import com.prirelix.lemai.data.response.GoodsListResponse
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.BaseResponse
import com.prirelix.lemai.network.api2.AccountApi2
import com.prirelix.lemai.ui.personalshop.goodsmanager.page.PageContract.PagePresenter
import com.prirelix.lemai.ui.personalshop.goodsmanager.page.PageContract.PageView
import com.prirelix.lemai.utils.PrefsUtils
import com.prirelix.lemai.utils.UiUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

/**
 * 描述：商品管理 个人店铺
 */

class GoodsManagerPagePresenter(
    private val mView: PageView,
    type: Int,
    filter: String?
) : PagePresenter {
    /**
     * This value and the filter are set in init and used in every page request.
     */
    private var type: Int = 0
    /**
     * This is the next page to request, starting at 0; it only advances after a full page arrives.
     */
    private var page = 0
    /**
     * This flag is true while a page request is in flight, so a second load-more call is ignored
     * until an answer or error clears it.
     */
    private var loading = false
    private val adapterItems = ArrayList<DelegateAdapter.Adapter<*>>()
    /**
     * Both credentials are read once when the presenter is built and sent with every request.
     */
    private val shopId = PrefsUtils.getToken(UiUtils.getContext())
    private val userToken = PrefsUtils.getUid(UiUtils.getContext())
    /**
     * Goods from every page loaded since the last refresh, in arrival order; shelf toggles remove
     * entries from it by position.
     */
    private var goodsList = ArrayList<GoodsListResponse.GoodsItem>()
    private var hasMore = true
    private var filter: String? = null
    /**
     * This keeps the latest page subscription so a refresh can cancel it.
     */
    private var pageRequest: Disposable? = null

    init {
        this.type = type
        this.filter = filter
        mView.setPresenter(this)
    }

    /**
     * All subscriptions are gathered here so unsubscribe can cancel them together.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    private val repository = AccountApi2()

    /**
     * The view gets state index 0, then a refresh loads page 0 from a reset state.
     */
    override fun start() {
        mView.select(0)
        loadGoods(true)
    }

    override fun addDisposable(d: Disposable) {
        disposables.add(d)
    }

    /**
     * clear disposes every collected subscription but leaves the container usable for later
     * requests.
     */
    override fun unsubscribe() {
        disposables.clear()
    }

    override fun loadGoods(refresh: Boolean) {
        // Paging state is reset before the hasMore check, and a pending load is cancelled with its
        // flag cleared, so a refresh always goes ahead.
        if (refresh) {
            pageRequest?.dispose()
            loading = false
            adapterItems.clear()
            page = 0
            hasMore = true
        }
        // Once a short page has arrived, load-more calls stop here until a refresh sets hasMore
        // back to true.
        if (!hasMore) return

        if (loading) {
            return
        }
        loading = true
        requestGoods(refresh)
    }

    /**
     * 加载商品数据
     *@param  refresh 是否是刷新动作
     */
    private fun requestGoods(refresh: Boolean) {
        // If the request fails, page stays unchanged, so the next call asks for the same page
        // again.
        val subscription = repository.getShopGoodsManagePaging(shopId, userToken, filter, page, type)
            .subscribeWith(object : ApiSubscriber<GoodsListResponse>() {
                override fun onNext(response: GoodsListResponse?) {
                    // The pull-to-refresh indicator is finished on every answer, including answers
                    // to load-more.
                    mView.refresh()
                    loading = false
                    // The shown rows are the goods of the last answer until a refresh's answer
                    // comes, so a row tapped meanwhile still finds its goods.
                    if (refresh) {
                        goodsList.clear()
                    }
                    // An empty answer returns before onChanged, and on a load-more hasMore stays
                    // true.
                    if (response?.list == null || response.list.size == 0) {
                        //请求成功 但是无数据 回调界面无数据的状态
                        if (refresh) {
                            mView.select(1)
                        }
                        return
                    }
                    //加载成功 回调界面页面完成状态
                    mView.select(3)
                    val list = response.list
                    goodsList.addAll(list)
                    // The adapter list is rebuilt as one adapter over all goods so far, so
                    // showGoodsList replaces every row.
                    adapterItems.clear()
                    adapterItems.add(PersonalChooseGoodsAdapter(goodsList, mView.getHostActivity(), LinearLayoutHelper()))
                    mView.showGoodsList(adapterItems)
                    // With 10 as the page size, a first answer of 10 items moves page to 1; a next
                    // answer of 4 sets hasMore to false and leaves page at 1.
                    if (response.list.size >= 10) {
                        //如果本次获取到的数据大于等于预定义条数 则更新page值
                        page++
                    } else {
                        //不到分页条数代表已经加载完毕 更新hasmore
                        hasMore = false
                    }
                    // The view is told whether more pages remain.
                    mView.onChanged(hasMore)
                }

                override fun onError(e1: Throwable?) {
                    // On failure, goodsList and the page counter are left as they were, and state
                    // index 2 is shown.
                    super.onError(e1)
                    loading = false
                    mView.select(2)
                    mView.refresh()
                    mView.onChanged(hasMore)
                }
            })
        pageRequest = subscription
        addDisposable(subscription)
    }

    /**
     * 设置商品上下架状态
     *@param  position 商品所在列表位置
     */
    @SuppressLint("CheckResult")
    override fun toggleGoodsShelf(position: Int) {
        mView.showLoading()
        // position must be a valid index into goodsList; any other value makes this line throw.
        var listBean = goodsList[position]
        val goodsId = listBean.goodsId
        // Both values are flipped: shelfStatus 1 becomes 0 and anything else becomes 1, while
        // shelfFlag "0" becomes 1 and anything else becomes 0.
        val shelfStatus = if (listBean.shelfStatus == 1) 0 else 1
        val shelfFlag = if (listBean.shelfFlag == "0") 1 else 0

        repository.setMkShopProduct(shopId, userToken, goodsId, shelfStatus, shelfFlag)
            .subscribeWith(object : ApiSubscriber<BaseResponse>() {
                override fun onNext(res: BaseResponse?) {
                    // Removing the row shifts every later item down one position, so an index
                    // taken before this answer may now point to a different item.
                    goodsList.removeAt(position)
                    adapterItems.clear()
                    adapterItems.add(PersonalChooseGoodsAdapter(goodsList, mView.getHostActivity(), LinearLayoutHelper()))
                    mView.showGoodsList(adapterItems)
                    mView.hideLoading()
                    if (shelfFlag == 0){
                        UiUtils.showToastRes(R.string.putaway_up)
                    }else{
                        UiUtils.showToastRes(R.string.putaway_down)
                    }
                    // The new shelfFlag value is posted as a LevelRecord for any EventBus
                    // subscribers.
                    EventBus.getDefault().post(LevelRecord(shelfFlag))
                    // When the last row is removed, start resets the paging and loads page 0
                    // again.
                    if (goodsList.size == 0){
                        this@GoodsManagerPagePresenter.start()
                    }
                }

                // The loading dialog is also closed whenever ApiSubscriber asks whether to show a
                // message, before its own answer is returned.
                override fun shouldToast(i: Int, message: String): Boolean {
                    mView.hideLoading()
                    return super.shouldToast(i, message)
                }
            })
    }
}
