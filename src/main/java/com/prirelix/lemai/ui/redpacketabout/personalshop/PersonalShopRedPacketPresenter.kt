/*
 * Pages through the user's red packet records from AccountApi2 and feeds them to the view. Each
 * non-null page becomes its own RedPacketCashAdapter, is appended to items, and the whole list is
 * sent again. isLoading, hasMore and pageIndex gate loadData, so one request runs at a time and
 * paging stops after a short page. A reset clears all three and drops pending requests.
 */
package com.prirelix.lemai.ui.redpacketabout.personalshop

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.prirelix.lemai.adapter.delegateadapter.redpacket.RedPacketCashAdapter
import com.prirelix.lemai.data.response.HbBalanceResponse
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.api2.AccountApi2
import com.prirelix.lemai.utils.PrefsUtils
import com.prirelix.lemai.utils.UiUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.LinkedList

class PersonalShopRedPacketPresenter(mView: PersonalShopRedPacketContract.View) : PersonalShopRedPacketContract.Presenter {

    private val view: PersonalShopRedPacketContract.View
    /**
     * This list is handed to the view as is, so it holds every page loaded since the last reset.
     */
    private val items = LinkedList<DelegateAdapter.Adapter<*>>()
    private var isLoading:Boolean = false
    private var pageIndex = 0
    private var hasMore = true
    private val compositeDisposable: CompositeDisposable
    private val repository: AccountApi2
    /**
     * One helper is shared by every page adapter, and init gives it a 1dp divider.
     */
    var layoutHelper = LinearLayoutHelper()


    init {
        this.view = mView
        view.setPresenter(this)
        this.compositeDisposable = CompositeDisposable()
        this.repository =AccountApi2()
        layoutHelper.setDividerHeight(UiUtils.dp2px(1))
    }

    override fun addDisposable(d: Disposable) {
        compositeDisposable.add(d)
    }

    override fun getLayoutId() {
        // Disposes every pending request, so none of their callbacks will run later.
        compositeDisposable.clear()
    }

    override fun initView() {
        loadData(true)
    }

    override fun loadData(reset: Boolean) {
        if (reset) {
            // Dropping the in-flight request first keeps its late response from landing in the
            // list that was just reset.
            compositeDisposable.clear()
            items.clear()
            pageIndex = 0
            hasMore = true
            isLoading = false
        }
        // A reset has already restored hasMore and isLoading, so a reset request always goes out.
        if (!hasMore) return
        if (isLoading) return
        isLoading = true
        val token = PrefsUtils.getToken(UiUtils.getContext())
        val uid = PrefsUtils.getUid(UiUtils.getContext())
        // pageIndex starts at 0 and only moves forward after a full page.
        val disposable = repository.getNMaiHongbao(token, uid, pageIndex)
                .subscribeWith(object : ApiSubscriber<HbBalanceResponse?>() {
                    override fun onNext(response: HbBalanceResponse?) {
                        isLoading = false
                        /*重新加载时，更新余额和状态*/
                        if (reset) {
                            // Only reset loads update the balance, finish the refresh and pick a
                            // state, even when records is null.
                            view.refresh()
                            view.showMoney(response?.nMaiHb)
                            view.select(view.indexOf(response?.records))
                        }
                        // When records is null, items, pageIndex and hasMore stay as they were,
                        // but onChanged still runs.
                        if (response?.records != null) {
                            items.add(RedPacketCashAdapter(response.records!!,layoutHelper))
                            view.showItems(items)
                            // For example, 10 records on page 0 lead the next request to page 1,
                            // while 7 records end paging.
                            if (response.records!!.size>=10) {
                                pageIndex++
                            } else hasMore = false
                        }
                        view.onChanged(hasMore)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // pageIndex is left unchanged, so the next load-more asks for the same
                        // page again.
                        view.select(2)
                        view.refresh()
                        isLoading = false
                        view.onChanged(hasMore)
                    }
                })
        addDisposable(disposable)
    }
}
