/*
 * Loads a shop's products page by page from AccountApi2 and feeds them to the view as a two-column
 * staggered grid with a load-more footer. The view's ticket type picks one of two paging
 * endpoints, and both write into the shared products list and the paging state (pageIndex,
 * loading, canLoadMore). A refresh resets that state and disposes the previous paging request. A
 * refresh response then builds fresh adapters, while later pages only notify the existing ones.
 * handleEvent lists or unlists a single product, removes it locally and reloads everything once
 * the list is empty; all subscriptions are gathered in one CompositeDisposable.
 */
package com.prirelix.lemai.ui.personalshop.shopdetail.type0.page

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper
import com.prirelix.lemai.R
import com.prirelix.lemai.adapter.delegateadapter.GoodsChooseAdapter
import com.prirelix.lemai.adapter.delegateadapter.LoadMoreAdapter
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
import java.util.LinkedList

/**
 * The init block registers this presenter with the view, and type is passed to both paging
 * endpoints and to GoodsChooseAdapter.
 */
class ShopDetailPagePresenter(private val view: PersonalShopDetailContract.View, val type: String) : PersonalShopDetailContract.Presenter {

    /**
     * Page number sent with the next request; it starts at 0 and advances only after a response of
     * at least 10 items.
     */
    private var pageIndex=0
    /**
     * Blocks overlapping requests; it is set before a request starts and cleared in onNext or
     * onError.
     */
    private var loading=false
    private var showHeader=false
    private lateinit var onlineItemAdapter:GoodsChooseAdapter
    private lateinit var loadMoreItemAdapter: LoadMoreAdapter
    private val adapterItems=ArrayList<DelegateAdapter.Adapter<*>>()
    private val products = ArrayList<GoodsListResponse.GoodsItem>()
    /**
     * Turns false after a short or empty page and stays false until the next refresh.
     */
    private var canLoadMore=true
    /**
     * Holds the latest paging request so a refresh can dispose it before the state is reset.
     */
    private var pagingDisposable: Disposable?=null

    init {
        view.setPresenter(this)
    }

    private val disposables=CompositeDisposable()
    private val repository = AccountApi2()

    override fun initView() {
        loadData(true)
    }

    /**
     * Disposes every subscription added through addDisposable, including paging and listing
     * requests; CompositeDisposable.clear leaves the container usable for later additions.
     */
    override fun getLayoutId() {
        disposables.clear()
    }

    override fun addDisposable(d: Disposable) {
        disposables.add(d)
    }

    /**
     * The reset runs before the guards below, so a refresh always sends a new request, even while
     * an older one is still loading.
     */
    override fun loadData(refresh:Boolean) {
        if (refresh) {
            pagingDisposable?.dispose()
            loading=false
            adapterItems.clear()
            pageIndex=0
            canLoadMore=true
            products.clear()
            view.showPageState(0)
        }
        if(!canLoadMore)
            return
        if(loading)
            return

        loading=true
        // A null ticket type is treated as false. True fetches through getUnderlineProductsPagingByShopKind,
        // false through getWarehouseProductsPagingByShopKind.
        val ticketType=view.ticketType?:false
        if(ticketType) {
            requestProductsPaged(refresh, ticketType)
        }else{
            requestProducts(refresh, ticketType)
        }
    }

    /**
     * Called only from the else branch of loadData, so header is always false here; the value is
     * stored in showHeader and handed to GoodsChooseAdapter.
     */
    private fun requestProducts(refresh:Boolean, header:Boolean){
        val token = PrefsUtils.getToken(UiUtils.getContext())
        val uid = PrefsUtils.getUid(UiUtils.getContext())
        showHeader=header
        val disposable = repository.getWarehouseProductsPagingByShopKind(token, uid,view.shopId,pageIndex,"0",type, SettingsManager.getInstance().userState)
                .subscribeWith(object : ApiSubscriber<GoodsListResponse>() {
                    override fun onNext(response: GoodsListResponse) {
                        loading=false
                        if(refresh)
                            view.showPageState(1)
                        // Example: page 0 returns 10 items, so pageIndex becomes 1; page 1 returns
                        // 4, so canLoadMore turns false and pageIndex stays 1.
                        val list = response.list
                        if(list.isNotEmpty()) {
                            // a full page of 10 means more pages may follow
                            if(list.size>=10){
                                pageIndex++
                            }else {
                                canLoadMore=false
                            }
                            products.addAll(list)
                        }else{
                            canLoadMore=false
                            if(refresh)
                                view.showPageState(2)
                        }
                        // On refresh the new adapter wraps the same products list, so the addAll
                        // calls on later pages appear after notifyDataSetChanged. The footer
                        // starts with the current canLoadMore value.
                        if (refresh){
                            val adapterItems=LinkedList<DelegateAdapter.Adapter<*>>()
                            val layoutHelper = StaggeredGridLayoutHelper(2)
                            layoutHelper.setGap(UiUtils.dp2px(10))
                            onlineItemAdapter = GoodsChooseAdapter(products, view.activity12,layoutHelper,true,header,type)
                            adapterItems.add(onlineItemAdapter)

                            loadMoreItemAdapter= LoadMoreAdapter(SingleLayoutHelper())
                            loadMoreItemAdapter.setLoading(canLoadMore)
                            adapterItems.add(loadMoreItemAdapter)
                            view.setAdapters(adapterItems)
                        }else{
                            // On later pages the footer changes only once paging has ended; while
                            // more pages remain, it keeps its earlier loading state.
                            if(!canLoadMore){
                                loadMoreItemAdapter.setLoading(canLoadMore)
                                loadMoreItemAdapter.notifyDataSetChanged()
                            }
                            onlineItemAdapter.notifyDataSetChanged()
                        }
                    }

                    // Clearing loading lets a later loadData retry. pageIndex was not advanced, so
                    // the retry asks for the same page.
                    override fun onError(e: Throwable) {
                        loading=false
                        super.onError(e)
                        view.showPageState(3)
                    }
                })
        pagingDisposable=disposable
        addDisposable(disposable)
    }

    /**
     * Same flow as requestProducts, but it uses the underline endpoint with header set to true; in
     * onError the super call runs before loading is cleared.
     */
    private fun requestProductsPaged(refresh:Boolean,header:Boolean){
        val token = PrefsUtils.getToken(UiUtils.getContext())
        val uid = PrefsUtils.getUid(UiUtils.getContext())
        showHeader=header
        val disposable = repository.getUnderlineProductsPagingByShopKind(token, uid,view.shopId,pageIndex,"0", type, SettingsManager.getInstance().userState)
                .subscribeWith(object : ApiSubscriber<GoodsListResponse>() {
                    override fun onNext(response: GoodsListResponse) {
                        loading=false
                        if(refresh)
                            view.showPageState(1)
                        val list = response.list
                        if(list.isNotEmpty()) {
                            // a full page of 10 means more pages may follow
                            if(list.size>=10){
                                pageIndex++
                            }else {
                                canLoadMore=false
                            }
                            products.addAll(list)
                        }else{
                            canLoadMore=false
                            if(refresh)
                                view.showPageState(2)
                        }
                        if (refresh){
                            val adapterItems=LinkedList<DelegateAdapter.Adapter<*>>()
                            val layoutHelper = StaggeredGridLayoutHelper(2)
                            layoutHelper.setGap(UiUtils.dp2px(10))
                            onlineItemAdapter = GoodsChooseAdapter(products, view.activity12,layoutHelper,true,header,type)
                            adapterItems.add(onlineItemAdapter)

                            loadMoreItemAdapter= LoadMoreAdapter(SingleLayoutHelper())
                            loadMoreItemAdapter.setLoading(canLoadMore)
                            adapterItems.add(loadMoreItemAdapter)
                            view.setAdapters(adapterItems)
                        }else{
                            if(!canLoadMore){
                                loadMoreItemAdapter.setLoading(canLoadMore)
                                loadMoreItemAdapter.notifyDataSetChanged()
                            }
                            onlineItemAdapter.notifyDataSetChanged()
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        loading=false
                        view.showPageState(3)
                    }
                })
        pagingDisposable=disposable
        addDisposable(disposable)
    }

    override fun handleEvent(position: Int) {
        Logger.logMessage("click")
        view.showLoading()
        // position indexes products directly, so it must match the item's position in the grid
        // adapter.
        val listBean = products[position]
        val productId = listBean.productId
        // Unlike loadData, a null ticket type counts as true here, so it sends 1.
        val isPresold = view.ticketType != false
        // A product with status "0" sends 1 as the second flag and shows the putaway_down toast;
        // any other status sends 0 and shows putaway_up.
        val gateway = listBean.status=="0"
        val token = PrefsUtils.getToken(UiUtils.getContext())
        val uid = PrefsUtils.getUid(UiUtils.getContext())

        addDisposable(repository.setMkShopProduct(token, uid,productId,if(isPresold) 1 else 0,if(gateway) 1 else 0)
                .subscribeWith(object : ApiSubscriber<BaseResponse>() {
                    override fun onNext(response: BaseResponse?) {
                        view.hideLoading()
                        // The product is removed by identity. Removing the last one calls
                        // initView, which runs a full refresh and rebuilds the adapters.
                        products.remove(listBean)
                        if(products.size==0)
                            initView()
                        else
                            onlineItemAdapter.notifyDataSetChanged()
                        UiUtils.showToastRes(if (gateway) R.string.putaway_down else R.string.putaway_up)
                    }

                    // On a failed request this hides the loading indicator before the base class
                    // decides whether to show a toast.
                    override fun shouldToast(errorCode: Int, message: String): Boolean {
                        view.hideLoading()
                        return super.shouldToast(errorCode, message)
                    }
                }))

    }
}
