/*
 * Fetches settlement history page by page for the view's ticket type. Each non-empty page becomes
 * its own AccountDetailAdapter, appended to a shared list that the view displays. Paging state
 * (pageIndex, hasMore, loading) blocks overlapping or pointless requests. A refresh resets that
 * state and cancels pending requests through the CompositeDisposable.
 */
package com.prirelix.lemai.ui.personalshop.account.detail

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.prirelix.lemai.adapter.delegateadapter.AccountDetailAdapter
import com.prirelix.lemai.data.response.PayRecordResponse
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.api2.WithdrawApi
import com.prirelix.lemai.utils.PrefsUtils
import com.prirelix.lemai.utils.UiUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class AccountDetailPresenter(mView:AccountDetailContract.View):AccountDetailContract.Presenter{

    private val view:AccountDetailContract.View = mView

    private val items:ArrayList<DelegateAdapter.Adapter<*>> = ArrayList()

    private var pageIndex:Int = 0

    private var hasMore:Boolean = true

    private var loading:Boolean = false

    private val layoutHelper = LinearLayoutHelper()

    fun getLayoutHelper(): LinearLayoutHelper {
        return layoutHelper
    }

    init {
        view.setPresenter(this)
    }

    private val disposables = CompositeDisposable()

    private val repository:WithdrawApi = WithdrawApi()

    init {
        layoutHelper.setDividerHeight(UiUtils.dp2px(1))
    }

    override fun initView() {
        loadData(true)

    }

    override fun addDisposable(d: Disposable) {
        disposables.add(d)
    }

    override fun unsubscribe() {
        disposables.clear()

    }

    override fun loadData(refreshUpOrDown: Boolean) {
        if (refreshUpOrDown){
            // Disposing the pending request first means its callback cannot later clear loading or
            // append stale items after the reset.
            disposables.clear()
            items.clear()
            pageIndex = 0
            hasMore =true
            loading = false
        }
        if (!hasMore) return

        // Blocks a second request while one is in flight; loading is cleared only in onNext or
        // onError.
        if (loading) return

        loading = true
        val d = repository.getSettlementHistory(
            PrefsUtils.getToken(UiUtils.getContext()),
            PrefsUtils.getUid(UiUtils.getContext()),
             view.getTicketType(),
            pageIndex
        ).subscribeWith(object : ApiSubscriber<PayRecordResponse>() {
            override fun onNext(t: PayRecordResponse?) {
                if (refreshUpOrDown){
                    view.refresh()
                    view.select(view.indexOf(t?.records))
                }
                val list  = t?.records

                // An empty or missing page adds nothing and leaves pageIndex and hasMore
                // unchanged, so the next load-more asks for the same page again.
                if (list!=null&&!list.isEmpty()){
                    items.add(AccountDetailAdapter(LinearLayoutHelper().apply { setDividerHeight(UiUtils.dp2px(1)) },list))
                    view.showAdapters(items)

                    // a full page of 10 means another page may follow
                    if (list.size>=10){
                        // For example, 10 records on page 0 move pageIndex to 1, while 7 records
                        // end paging with hasMore false.
                        pageIndex++
                    }else{
                        hasMore = false
                    }
                }
                view.onChanged(hasMore)
                loading = false
            }

            override fun onError(e: Throwable?) {
                // Leaves pageIndex unchanged so a later load-more retries the failed page.
                super.onError(e)
                view.select(2)
                view.refresh()
                view.onChanged(hasMore)
                loading = false
            }
        })
        addDisposable(d)

    }


}
