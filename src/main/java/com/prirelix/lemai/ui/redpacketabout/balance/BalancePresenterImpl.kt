/*
 * Loads wallet records page by page for the balance view and keeps the paging state between calls.
 * Each loadData call sends one getMoneyDetail request with the stored uid and token. Its result
 * adds one BalanceDetailAdapter per page to adapterList and pushes the whole list to the view.
 * page, hasMore and loading are shared by every call. They are reset when loadData gets true,
 * which also cancels the request still running. Every subscription goes into disposables, which
 * onDestroy clears.
 */
package com.prirelix.lemai.ui.redpacketabout.balance

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.prirelix.lemai.adapter.delegateadapter.BalanceDetailAdapter
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.api2.ApiClient
import com.prirelix.lemai.data.response.WalletRecordResponse
import com.prirelix.lemai.utils.PrefsUtils
import com.prirelix.lemai.utils.UiUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class BalancePresenterImpl(private val mView: BalanceContract.BalanceView)
    : BalanceContract.BalancePresenter {

    /**
     * Zero-based page index sent to getMoneyDetail; it only advances after a full page.
     */
    private var page: Int = 0;
    private var loading: Boolean = false;
    private val adapterList: ArrayList<DelegateAdapter.Adapter<*>> = ArrayList();
    private var hasMore: Boolean = true;
    /**
     * Layout helper exposed through getLayoutHelper; each page adapter gets its own helper.
     */
    private val helper = LinearLayoutHelper();
    private val disposables = CompositeDisposable();
    /**
     * Holds the latest request so a reset can remove it from disposables.
     * CompositeDisposable.remove also disposes it, so a stale reply cannot add to the cleared
     * list.
     */
    private var pending: Disposable? = null;
    private val repository: ApiClient;

    init {
        this.repository = ApiClient();
        mView.setPresenter(this);
        helper.setDividerHeight(UiUtils.dp2px(1));
    }

    fun getLayoutHelper(): LinearLayoutHelper {
        return helper;
    }

    override fun initView() {
        loadData(true);
    }

    override fun addDisposable(d: Disposable) {
        this.disposables.add(d);
    }

    override fun onDestroy() {
        disposables.clear();
    }

    override fun loadData(isLoadMore: Boolean) {
        if (isLoadMore) {
            pending?.let { disposables.remove(it) }
            pending = null
            adapterList.clear();
            page = 0
            hasMore = true;
            loading = false
        }
        // Blocks a second request while one is running, and any paging past a short page.
        if (!hasMore) return;
        if (loading) return;
        loading = true;
        val token = PrefsUtils.getToken(UiUtils.getContext());
        val uid = PrefsUtils.getUid(UiUtils.getContext());
        val disposable = repository.getMoneyDetail(uid, token, page)
                .subscribeWith(object : ApiSubscriber<WalletRecordResponse>() {
                    override fun onNext(response: WalletRecordResponse?) {
                        if (isLoadMore) {
                            mView.refresh();
                            mView.select(3);
                            mView.showMoney(response?.money);
                        }
                        val records = response?.records;
                        // A null response or an empty list ends paging; on a reset it also hides
                        // the list.
                        if (null == records || records.isEmpty()) {
                            if (isLoadMore) mView.showContent(false);
                            hasMore = false
                            mView.onChanged(hasMore)
                            loading = false;
                            return
                        }
                        if (isLoadMore) mView.showContent(true);
                        adapterList.add(BalanceDetailAdapter(LinearLayoutHelper().apply { setDividerHeight(UiUtils.dp2px(1)) }, records));
                        mView.showAdapters(adapterList);
                        // a full page of 10 means another page may follow
                        if (records.size < 10) {
                            hasMore = false
                            mView.onChanged(hasMore)
                            loading = false;
                        } else {
                            // For example, page 0 with 10 records moves page to 1, so the next
                            // load asks for page 1. If that page returns 4 records, hasMore turns
                            // false and onChanged(false) stops load-more.
                            page++
                            mView.onChanged(hasMore)
                            loading = false
                        }
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e);
                        // page stays unchanged, so the next call retries the same page; loading is
                        // cleared so that call is allowed.
                        mView.select(2);
                        mView.refresh();
                        mView.onChanged(hasMore)
                        loading = false
                    }
                })
        pending = disposable
        addDisposable(disposable)
    }
}
