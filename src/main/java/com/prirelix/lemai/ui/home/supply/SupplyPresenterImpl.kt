/*
 * Loads supply goods page by page from OrderApi and turns them into DelegateAdapter sections for
 * the view. A refresh resets paging, cancels pending requests and rebuilds two sections: a top
 * picture adapter and a goods grid. Later pages are appended to the shared goods list, and the
 * grid adapter is then notified. The loading and hasMore flags stop a load from starting while
 * another is pending or after the last page.
 */
package com.prirelix.lemai.ui.home.supply

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.prirelix.lemai.adapter.delegateadapter.SupplyGoodsAdapter
import com.prirelix.lemai.adapter.delegateadapter.SupplyTopAdapter
import com.prirelix.lemai.data.entry.GoodsEntry
import com.prirelix.lemai.data.response.GoodsPictureResponse
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.api2.OrderApi
import com.prirelix.lemai.utils.UiUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.LinkedList

class SupplyPresenterImpl(private val view: SupplyContract.SupplyView):SupplyContract.SupplyPresenter {
    private var pageIndex = 0
    private var loading = false
    /**
     * Links this presenter to the view on construction, so creating the object is enough to wire
     * the screen.
     */
    init {
        view.setPresenter(this)
    }
    /**
     * Only a successful refresh response sets this, and a load-more result uses it, so a refresh
     * must have succeeded first.
     */
    private lateinit var goodsGridAdapter:SupplyGoodsAdapter


    private val goodsList = LinkedList<DelegateAdapter.Adapter<*>>()

    override fun initView() {
        loadGoods(true)
    }

    private var hasMore = true
    private val goods = mutableListOf<GoodsEntry>()

    private val disposables = CompositeDisposable()


    override fun addDisposable(d: Disposable) {
        disposables.add(d)
    }

    /**
     * Disposes pending requests but keeps the container usable, so later loads can still add to
     * it.
     */
    override fun getLayoutId() {
        disposables.clear()
    }

    override fun loadGoods(refresh: Boolean) {
        if (refresh) {
            // Clearing cancels any in-flight request, so loading can be reset here and the guard
            // below does not block the refresh.
            disposables.clear()
            goodsList.clear()
            pageIndex = 0
            hasMore = true
            loading = false
            goods.clear()
        }
        if (!hasMore) return
        if (loading) return
        loading = true
        repository.getProductListByGuanggaoType(pageIndex,7).subscribeWith(object : ApiSubscriber<GoodsPictureResponse>() {
            override fun onNext(response: GoodsPictureResponse) {
                view.select(3)
                goods.addAll(response.list)
                if (refresh) {
                    val layoutManager = GridLayoutHelper(2, response.list.size, UiUtils.dp2px(5), UiUtils.dp2px(5))
                    layoutManager.setAutoExpand(false)

                    goodsList.add(SupplyTopAdapter(SingleLayoutHelper(), response.pictureList,view.getHostActivity()))
                    goodsGridAdapter = SupplyGoodsAdapter(layoutManager, goods,view.getHostActivity())
                    goodsList.add(goodsGridAdapter)
                    view.showGoods(goodsList)
                    view.refresh()
                } else {
                    goodsGridAdapter.notifyDataSetChanged()
                }
                // a full page means more pages may follow
                if (response.list.size >= 10) {
                    pageIndex++
                } else {
                    hasMore = false
                }
                view.onChanged(hasMore)
                loading = false
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                loading = false
                // A failed refresh passes 2 to select and stops the refresh animation. A failed
                // load-more only ends the load-more spinner, with hasMore unchanged.
                if (refresh) {
                    view.select(2)
                    view.refresh()
                } else {
                    view.onChanged(hasMore)
                }
            }

        }).let {
            addDisposable(it)
        }
    }

    private val repository = OrderApi()
}
