/*
 * Pages the user's order history from the finance API and turns each page into one adapter
 * appended to the list the view shows. loadData keeps paging state across calls: the page index,
 * whether more pages exist, and a loading flag. A load-more is ignored while a request runs or
 * after a short page, while a refresh resets all three and cancels the pending request. Each reply
 * ends the view's refresh, sets a loading state and tells the view whether more pages remain.
 * Subscriptions go into a CompositeDisposable that getLayoutId clears.
 */
package com.prirelix.lemai.ui.userabout.tradehistory;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirelix.lemai.adapter.delegateadapter.TradeHistoryItemAdapter;
import com.prirelix.lemai.data.response.OrderListResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.api2.FinanceApi;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

import java.util.LinkedList;
import java.util.List;

public class TradeHistoryPresenter implements TradeHistoryContract.Presenter {

    private final TradeHistoryContract.View view;
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private final FinanceApi tradeRepository;

    /**
     * One adapter per loaded page, in page order; a refresh clears it before the first page
     * arrives.
     */
    private final List<DelegateAdapter.Adapter> tradeList = new LinkedList<>();

    /**
     * Zero-based page sent to the API. It advances only after a page of 10 or more items.
     */
    private int pageIndex = 0;
    private boolean hasMore = true;
    private boolean loading = false;
    /**
     * Kept so that a refresh can cancel the request it supersedes.
     */
    private io.reactivex.disposables.Disposable pendingRequest;

    // 构造函数中传入View对应的接口，便于回调
    TradeHistoryPresenter(TradeHistoryContract.View view) {
        this.view = view;
        // 将Presenter设置到View中
        view.setPresenter(this);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        tradeRepository = new FinanceApi();
    }

    @Override
    public void initView() {
        loadData(true);
    }

    @Override
    public void addDisposable(io.reactivex.disposables.Disposable subscription) {
        disposables.add(subscription);
    }

    @Override
    public void getLayoutId() {
        disposables.clear();
    }

    @Override
    public void loadData(final boolean refresh){
        // A refresh cancels any pending request and resets all paging state, loading included, so
        // it goes out at once.
        if (refresh) {
            if (pendingRequest != null) {
                // CompositeDisposable.remove also disposes the subscription, so the old reply
                // never appends to the list just cleared.
                disposables.remove(pendingRequest);
            }
            tradeList.clear();
            pageIndex = 0;
            hasMore = true;
            loading = false;
        }
        if (!hasMore) {
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        // Token and uid are read on every call, so each request uses the currently stored login.
        final String token = PrefsUtils.getToken(UiUtils.getContext());
        final String uid = PrefsUtils.getUid(UiUtils.getContext());

        pendingRequest = tradeRepository.getOrderHistory(uid, token, pageIndex)
                .subscribeWith(new ApiSubscriber<OrderListResponse>() {

                    @Override
                    public void onNext(OrderListResponse response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the view gets state 2, refresh ends and loading is freed so
                        // the user can retry; pageIndex is unchanged, so the same page is
                        // requested again.
                        view.select(2);
                        view.refresh();
                        view.onChanged(hasMore);
                        loading = false;
                    }

                    private void handleResponse(OrderListResponse response) {
                        // Ends the refresh spinner and frees loading first, so another loadData
                        // can start even if the rest of this handler throws.
                        view.refresh();
                        loading = false;
                        if (response != null) {
                            if (refresh) {
                                // Only a refresh lets the view derive a state from the first
                                // page's list.
                                view.select(view.indexOf(response.getList()));
                            }
                            List<OrderListResponse.OrderItem> orderItemList = response.getList();
                            LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
                            layoutHelper.setDividerHeight(UiUtils.dp2px(1));
                            // Each page becomes its own adapter with a 1 dp divider, so earlier
                            // pages stay on screen when a new one is appended.
                            tradeList.add(new TradeHistoryItemAdapter(orderItemList, layoutHelper));
                            view.showList(tradeList);
                            // Example: a page of 10 items moves pageIndex from 0 to 1, while a
                            // page of 7 sets hasMore to false, so later loadData(false) calls
                            // return at once.
                            if (response.getList().size() >= 10) {
                                pageIndex++;
                            } else {
                                hasMore = false;
                            }
                        } else {
                            // A null reply is reported as state 1, while an error above uses state
                            // 2.
                            view.select(1);
                        }
                        // Called on every reply so the footer shows either more to load or the
                        // end.
                        view.onChanged(hasMore);

                    }
                });
        addDisposable(pendingRequest);

    }

}
