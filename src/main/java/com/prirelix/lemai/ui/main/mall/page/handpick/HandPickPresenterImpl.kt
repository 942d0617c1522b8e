/*
 * Loads the hand-pick home feed and further goods pages from OrderApi and pushes the results into
 * the view's adapter. A refreshing loadHome resets paging and rebuilds the whole list from one
 * HomeResponse, while loadMore appends goods rows. Each rebuild also restarts a repeating random
 * red-packet toast, and every subscription goes into compositeDisposable.
 */
package com.prirelix.lemai.ui.main.mall.page.handpick

import android.text.TextUtils
import com.prirelix.lemai.data.entry.GoodsItem
import com.prirelix.lemai.data.multi.MultiItem
import com.prirelix.lemai.data.response.HomeResponse
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.api2.OrderApi
import com.prirelix.lemai.rx.ErrorHandler
import com.prirelix.lemai.utils.PrefsUtils
import com.prirelix.lemai.utils.StringFormatUtils
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.utils.SettingsManager
import io.reactivex.Flowable
import io.reactivex.functions.Consumer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class HandPickPresenterImpl(mView: HandPickContract.HandPickView):HandPickContract.HandPickPresenter {

    private val view = mView
    private var pageIndex = 1

    /**
     * Kotlin runs initializers in declaration order, so compositeDisposable, repository and the
     * flags below are not yet set while setPresenter runs.
     */
    init {
        view.setPresenter(this)
    }

    private val compositeDisposable = CompositeDisposable()
    private val repository = OrderApi()
    private var isLastPage = false
    private var redPacketDisposable: Disposable? = null

    override fun initView() {
        loadHome(true)
    }

    override fun loadHome(isRefresh:Boolean) {
        if (isRefresh){
            pageIndex = 1
            isLastPage = false
        }
        val disp = repository.getShouyeNew2(PrefsUtils.getLocationId(UiUtils.getContext()),
                PrefsUtils.getCity(UiUtils.getContext()),
                PrefsUtils.getLatitude(UiUtils.getContext()),
                PrefsUtils.getLongitude(UiUtils.getContext()),
                SettingsManager.getInstance().versionName,
                SettingsManager.getInstance().channel)
                .subscribeWith(object : ApiSubscriber<HomeResponse>() {
                    override fun onSuccess(mallHomeResponse: HomeResponse) {
                        view.getAdapter()?.setEnableLoadMore(true)
                        view.select(view.indexOf(mallHomeResponse))
                        PrefsUtils.putInt(UiUtils.getContext(), "decorate", Integer.parseInt(mallHomeResponse.renovationType?:"0"),true)
                        // Only a refresh rebuilds the list; loadHome(false) keeps the current rows
                        // and only updates the state, the stored value and the spinner.
                        if (isRefresh){
                            bindHomeData(mallHomeResponse)
                        }
                        view.refresh()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view.refresh()
                        view.getAdapter()?.setEnableLoadMore(true)
                        // On failure the page shows the error state.
                        view.select(2)
                    }
                })
        addDisposable(disp)
    }

    private fun bindHomeData(bk: HomeResponse) {
        // Rows are built in a fixed order: four section rows wrapping the whole response, a title
        // row with no data, then one type 7 row per goods item, the same type loadMore appends.
        val bannerItemD = MultiItem(0,bk)
        val iconItem = MultiItem(1,bk)
        val activityItem = MultiItem(2,bk)
        val goodsItem = MultiItem(3,bk)
        val titleItem = MultiItem(6)
        val goodsList = bk.shProdList
        val data = ArrayList<MultiItem>()
        data.add(bannerItemD)
        data.add(iconItem)
        data.add(activityItem)
        data.add(goodsItem)
        data.add(titleItem)
        for (item in goodsList) {
            val bestGoodsItem = MultiItem(7,item)
            data.add(bestGoodsItem)
        }
        view.getAdapter()?.setNewData(data)

        val cityInfo = bk.cityInfo
        // Response values are only defaults: each preference is written only while it is still
        // empty, so a city or coordinates already stored are kept.
        cityInfo?.let {
            if (TextUtils.isEmpty(PrefsUtils.getCity(UiUtils.getContext()))) {
                PrefsUtils.setCity(UiUtils.getContext(), it.cityName)
            }
            if (TextUtils.isEmpty(PrefsUtils.getLongitude(UiUtils.getContext()))) {
                PrefsUtils.setLongitude(UiUtils.getContext(), it.getLongitude())
            }
            if (TextUtils.isEmpty(PrefsUtils.getLatitude(UiUtils.getContext()))) {
                PrefsUtils.setLatitude(UiUtils.getContext(), it.getLatitude())
            }
        }

        // CompositeDisposable.remove disposes the pending timer, so a refresh replaces the running
        // toast cycle instead of starting a second one.
        if (redPacketDisposable != null) {
            compositeDisposable.remove(redPacketDisposable!!)
        }
        scheduleRedPacketToast(bk.areaOrderList)
    }

    private fun scheduleRedPacketToast(d: List<HomeResponse.AreaOrderItem>?) {
        if (!d.isNullOrEmpty()) {
            // The index falls in 0 until size; for example, with 4 entries a random 0.9 gives 3.6,
            // which truncates to 3.
            val index = (Math.random() * d.size).toInt()
            val message = d[index].userName + "使用了" + StringFormatUtils.formatMoney((d?.get(index)?.payMoney)) + "元红包"
            val avatar = d?.get(index)?.getUserImage()
            // Math.random() is below 1, so the truncated product is 0 and the delay is 3 seconds.
            val time = (Math.random() * 1).toLong() + 3
            // Each firing shows one toast if the page is active and then schedules the next from
            // the same list, so toasts repeat every 3 seconds until disposed.
            redPacketDisposable = Flowable.timer(time,TimeUnit.SECONDS).compose(ErrorHandler()).subscribe(object : Consumer<Long> {
                override fun accept(t: Long?) {
                    if (view.isPageActive()) {
                        view.showToast(message, avatar)
                    }
                    redPacketDisposable?.let { compositeDisposable.delete(it) }
                    scheduleRedPacketToast(d)
                }
            })
            addDisposable(redPacketDisposable!!)
        }
    }

    override fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    override fun getLayoutId() {
        // Disposes every held subscription, including the pending toast timer, while the composite
        // itself stays usable.
        compositeDisposable.clear()
    }

    override fun loadMore() {
        // pageIndex starts at 1 and a refreshing loadHome resets it, so the first load-more after
        // a refresh asks for page 1.
        val disp:Disposable = repository.getExplosionPaging(pageIndex)
                .subscribeWith(object :ApiSubscriber<HomeResponse>(){
                    override fun onSuccess(bk: HomeResponse?) {
                        if (bk != null) {
                            val goodsList = bk.shProdList
                            val list = ArrayList<MultiItem>()
                            for (item in goodsList) {
                                val goodsItem = MultiItem(7,item)
                                list.add(goodsItem)
                            }
                            view.getAdapter()?.addData(list)
                            // A page of 10 or more items counts as full, so pageIndex advances and
                            // paging continues; fewer, for example 6, calls loadMoreEnd and marks
                            // the end of the list.
                            if (bk.shProdList.size >= 10) {
                                pageIndex++
                                view.getAdapter()?.loadMoreComplete()
                            } else {
                                view.getAdapter()?.loadMoreEnd(false)
                            }
                        }
                    }

                    override fun shouldToast(code: Int, message: String): Boolean {
                        // Marks the load-more as failed for any reported error code; pageIndex is
                        // unchanged, so the next request asks for the same page.
                        view.getAdapter()?.loadMoreFail()
                        return false
                    }
                })
        addDisposable(disp)
    }
}
