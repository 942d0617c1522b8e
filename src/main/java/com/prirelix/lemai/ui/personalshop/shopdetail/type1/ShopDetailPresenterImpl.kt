/*
 * Loads a shop's goods categories and paged goods lists from the network, pushes the results into
 * ShopDetailView, and toggles a product's sale state. initView resets hasData and calls
 * loadByType, whose first result decides which select state the view shows; the view then calls
 * loadGoods for each category. Both goods requests share pageIndex, hasMore, loadingMore and
 * goodsList, and each one captures goodsRequestId so that responses from a superseded load are
 * dropped. select reads goodsList by position, so positions must match the accumulated list. Every
 * subscription goes into disposables, which getLayoutId clears.
 */
package com.prirelix.lemai.ui.personalshop.shopdetail.type1

import com.alibaba.android.vlayout.DelegateAdapter
import com.prirelix.lemai.R
import com.prirelix.lemai.data.response.GoodsListResponse
import com.prirelix.lemai.data.response.GoodsListResponse.GoodsItem
import com.prirelix.lemai.data.response.ShopDetailResponse
import com.prirelix.lemai.data.response.ShopDetailResponse.CategoryItem
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.BaseResponse
import com.prirelix.lemai.network.api2.AccountApi2
import com.prirelix.lemai.utils.PrefsUtils
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.utils.SettingsManager
import com.prirelix.lemai.view.PersonalShopGoodsTypeTitleView.TYPE
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class ShopDetailPresenterImpl(
    private val view: ShopDetailContract.ShopDetailView
) : ShopDetailContract.ShopDetailPresenter{
    private val repository: AccountApi2 = AccountApi2()
    private val disposables: CompositeDisposable = CompositeDisposable()
    private val pendingCalls = ArrayList<DelegateAdapter.Adapter<*>>()
    /**
     * Becomes false when a page returns fewer than 10 items; loadGoods then does nothing until a
     * refresh resets it.
     */
    private var hasMore = true
    /**
     * Blocks a second page request while one is in flight. It is cleared by the current request's
     * response or error, or by a refresh.
     */
    private var loadingMore = false
    /**
     * Makes only the first successful category load drive the view's select state.
     */
    private var hasData = false
    /**
     * Numeric form of goodsType sent to getShopGoodsDetails: 1 for TICKETS, 0 for any other TYPE.
     */
    private var type = 0
    private var pageIndex = 0
    /**
     * Bumped on every refresh; each request captures it and ignores its response if it has
     * changed. Example: a page request captures 0, a refresh bumps it to 1, so that page's onNext
     * returns early.
     */
    private var goodsRequestId = 0
    /**
     * Accumulates every page since the last refresh; select indexes into it.
     */
    private val goodsList = ArrayList<GoodsItem>()

    /**
     * Holds the isSpecial value of the latest goods request and is reused when select redraws the
     * list.
     */
    private var expandFlag = false
    /**
     * Last type passed to loadByType, so initView reloads the same type; TICKETS until the first
     * call.
     */
    private var goodsType = TYPE.TICKETS

    init {
        view.setPresenter(this)
    }

    /**
     * Disposes every outstanding request, while the CompositeDisposable stays usable for later
     * adds.
     */
    override fun getLayoutId() {
        disposables.clear()
    }

    override fun initView() {
        hasData = false
        loadByType(goodsType)
    }

    override fun addDisposable(d: Disposable) {
        disposables.add(d)
    }

    override fun loadGoods(isRefresh: Boolean, shopKindId: String) {
        // The reset happens before the guards. A page still loading is superseded, so its
        // response is ignored and the refresh request is sent.
        if (isRefresh) {
            goodsRequestId++
            loadingMore = false
            pendingCalls.clear()
            pageIndex = 0
            hasMore = true
            goodsList.clear()
        }
        if (!hasMore) {
            return
        }
        if (loadingMore) {
            return
        }
        loadingMore = true
        // A null special-shop flag counts as false here, which picks the shop-goods request.
        val isSpecial = view.isSpecialShop() ?: false
        if (isSpecial) {
            requestGoodsByKind(isRefresh, isSpecial, shopKindId)
            return
        }
        requestGoodsByShop(isRefresh, isSpecial, shopKindId)
    }

    /**
     * 请求商品数据
     */
    private fun requestGoodsByShop(isRefresh: Boolean, isSpecial: Boolean, gid: String) {
        if (isRefresh) {
            view.refresh()
        }
        val uid = PrefsUtils.getUid(UiUtils.getContext())
        val token = PrefsUtils.getToken(UiUtils.getContext())
        this.expandFlag = isSpecial
        // Captured before subscribing so the callbacks can tell whether a refresh has since
        // superseded this request.
        val requestId = goodsRequestId
        addDisposable(
            repository
                .getWarehouseProductsPagingByShopKind(
                    token, uid, gid, pageIndex, "0",
                    view.getShopId(), SettingsManager.getInstance().userState
                )
                .subscribeWith(object : ApiSubscriber<GoodsListResponse>() {
                    override fun onNext(resultObject: GoodsListResponse) {
                        if (requestId != goodsRequestId) return
                        val responseLists: List<GoodsItem> = resultObject.getList()
                        if (responseLists.isNotEmpty()) {
                            // 10 items counts as a full page. Example: page 0 returning 10 items
                            // moves pageIndex to 1, while returning 4 sets hasMore false and stops
                            // paging.
                            if (responseLists.size >= 10) {
                                pageIndex++
                            } else {
                                hasMore = false
                            }
                            goodsList.addAll(responseLists)
                        } else {
                            hasMore = false
                        }
                        // The view gets only this page's items, not goodsList; isRefresh is passed
                        // through unchanged.
                        view.showGoods(isRefresh, isSpecial, responseLists)
                        view.setLoading(hasMore)
                        loadingMore = false
                        view.hideProgress()
                    }

                    override fun onError(e: Throwable) {
                        // A stale request must not clear loadingMore, because the flag now belongs
                        // to the newer request; progress is hidden either way.
                        if (requestId == goodsRequestId) loadingMore = false
                        view.hideProgress()
                        super.onError(e)
                    }
                })
        )
    }

    /**
     * 专属馆数据
     *
     * @param isRefresh
     */
    private fun requestGoodsByKind(isRefresh: Boolean, isSpecial: Boolean, gid: String) {
        // Same paging and stale-response handling as requestGoodsByShop, but against
        // getUnderlineProductsPagingByShopKind; here the base error handling runs before progress
        // is hidden.
        if (isRefresh) {
            view.refresh()
        }
        val uid = PrefsUtils.getUid(UiUtils.getContext())
        this.expandFlag = isSpecial
        val token = PrefsUtils.getToken(UiUtils.getContext())
        val requestId = goodsRequestId
        addDisposable(
            repository
                .getUnderlineProductsPagingByShopKind(
                    token, uid, gid, pageIndex, "0",
                    view.getShopId(), SettingsManager.getInstance().userState
                )
                .subscribeWith(object : ApiSubscriber<GoodsListResponse>() {
                    override fun onNext(resultObject: GoodsListResponse) {
                        if (requestId != goodsRequestId) return
                        val responseLists: List<GoodsItem> = resultObject.getList()
                        if (responseLists.isNotEmpty()) {
                            if (responseLists.size >= 10) {
                                pageIndex++
                            } else {
                                hasMore = false
                            }
                            goodsList.addAll(responseLists)
                        } else {
                            hasMore = false
                        }
                        view.showGoods(isRefresh, isSpecial, responseLists)
                        view.setLoading(hasMore)
                        loadingMore = false
                        view.hideProgress()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view.hideProgress()
                        if (requestId == goodsRequestId) loadingMore = false
                    }
                })
        )
    }


    override fun loadByType(type: TYPE) {
        val uid = PrefsUtils.getUid(UiUtils.getContext())
        val token = PrefsUtils.getToken(UiUtils.getContext())
        this.goodsType = type
        this.type = (if (type == TYPE.TICKETS) 1 else 0)
        addDisposable(
            repository
                .getShopGoodsDetails(
                    token, uid,
                    this.type, view.getShopId()
                )
                .subscribeWith(object : ApiSubscriber<ShopDetailResponse?>() {
                    override fun onNext(resultObject: ShopDetailResponse?) {
                        view.hideProgress()
                        // The block runs only until the first non-empty category list arrives. An
                        // empty list selects 1 and returns without showing categories; otherwise 3
                        // is selected and hasData latches true, so later loads skip the block.
                        if (!hasData) {
                            //无列表跳转到无数据界面
                            if (resultObject?.getCategories().isNullOrEmpty()) {
                                view.select(1)
                                return
                            }
                            view.select(3)
                            hasData = true
                        }
                        // A leading category with id -1 is inserted at index 0 of the response's
                        // own list before it reaches the view; a null category list gets no entry.
                        val lastCategory =
                            CategoryItem()
                        lastCategory.setName("全部")
                        lastCategory.setId("-1")
                        resultObject?.getCategories()?.add(
                            0, lastCategory
                        )
                        if (resultObject != null) {
                            view.showCategories(resultObject)
                        }
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        view.hideProgress()
                        // An error on any category load selects 2, whether or not data was shown
                        // before.
                        view.select(2)
                    }
                })
        )
    }

    override fun select(position: Int) {
        view.refresh()
        // position indexes goodsList and must be in range, or this throws before any request is
        // sent.
        val bean: GoodsItem = goodsList[position]
        val goodsId = bean.getGoodsId()
        val isExpand = view.isSpecialShop()
        // A saleState of "0" sends 1 as the last argument and shows putaway_down; any other value
        // sends 0 and shows putaway_up.
        val isOnsale = bean.getSaleState() == "0"
        val uid = PrefsUtils.getUid(UiUtils.getContext())
        val token = PrefsUtils.getToken(UiUtils.getContext())
        // A null isSpecialShop passes the != false check and is sent as 1, unlike loadGoods, where
        // null counts as false.
        addDisposable(repository
            .setMkShopProduct(
                token, uid, goodsId,
                if (isExpand != false) 1 else 0, if (isOnsale) 1 else 0
            )
            .subscribeWith(object : ApiSubscriber<BaseResponse?>() {
                override fun onNext(resultObject: BaseResponse?) {
                    view.hideProgress()
                    // The item at the captured position is removed once the server accepts the
                    // change. If no items remain, initView reloads categories from the start.
                    goodsList.remove(bean)
                    if (goodsList.size == 0) {
                        initView()
                    } else {
                        // Redraws the whole remaining list as a refresh, using the special flag of
                        // the latest goods request.
                        view.showGoods(true, expandFlag, goodsList)
                    }
                    UiUtils.showToastRes(if (isOnsale) R.string.putaway_down else R.string.putaway_up)
                }

                // Progress is hidden whenever ApiSubscriber consults shouldToast for a server code
                // and message; the toast decision itself is left to the base class.
                override fun shouldToast(code: Int, message: String): Boolean {
                    view.hideProgress()
                    return super.shouldToast(code, message)
                }
            }))
    }

}
