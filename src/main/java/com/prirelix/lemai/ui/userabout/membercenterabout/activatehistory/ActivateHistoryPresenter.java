/*
 * Loads the user's activation history one page at a time and hands the view a growing list of row
 * adapters, one per page. The page number, hasMore and loading are shared across calls. A refresh
 * resets them, load-more reuses them, and the result or error callback releases loading. Each
 * subscription goes into a CompositeDisposable that getLayoutId clears.
 */
package com.prirelix.lemai.ui.userabout.membercenterabout.activatehistory;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirelix.lemai.adapter.delegateadapter.ActivateHistoryItemAdapter;
import com.prirelix.lemai.data.response.PurchaseListResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.api2.ProductApi;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.LinkedList;
import java.util.List;

public class ActivateHistoryPresenter implements ActivateHistoryContract.Presenter {
    private final CompositeDisposable disposables;
    private final ActivateHistoryContract.View view;
    private final ProductApi api;
    /**
     * Holds one adapter per loaded page, in order; a refresh empties it before the first page
     * comes back.
     */
    private final List<DelegateAdapter.Adapter> items = new LinkedList<>();
    private int page = 0;
    private boolean hasMore = true;
    /**
     * Set while a request is in flight, so load-more calls are ignored until it returns; a refresh
     * resets it and may start a new request.
     */
    private boolean loading = false;

    ActivateHistoryPresenter(ActivateHistoryContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        this.disposables = new CompositeDisposable();
        api = new ProductApi();
    }

    @Override
    public void initView() {
        loadData(true);
    }

    @Override
    public void loadData(boolean isRefresh) {
        // A refresh restarts at page 0 with an empty list and resets both guards, so it always
        // passes the two checks below.
        if (isRefresh) {
            items.clear();
            page = 0;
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
        String token = PrefsUtils.getToken(UiUtils.getContext());
        String uid = PrefsUtils.getUid(UiUtils.getContext());
        addDisposable(api.getVoucherHistory(token, uid, page)
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        loadPage((PurchaseListResponse) o);
                    }

                    public void loadPage(PurchaseListResponse response) {
                        view.refresh();
                        loading = false;
                        if (response != null) {
                            if (isRefresh) {
                                // Only the first page after a refresh sets the page state, derived
                                // from the returned list.
                                view.select(view.indexOf(response.getPurchases()));
                            }
                            List<PurchaseListResponse.PurchaseRecord> list = response.getPurchases();
                            LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
                            layoutHelper.setDividerHeight(UiUtils.dp2px(1));
                            items.add(new ActivateHistoryItemAdapter(list, layoutHelper));
                            view.showItems(items);
                            // A page with 10 or more records advances page, e.g. from 0 to 1. A
                            // shorter page, e.g. 7 records, clears hasMore, so load-more returns
                            // at once until a refresh.
                            if (response.getPurchases().size() >= 10) {
                                page += 1;
                            } else {
                                hasMore = false;
                            }
                        } else {
                            // A null response sets state 1 and adds no page.
                            view.select(1);
                        }
                        view.onChanged(hasMore);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // On failure the state becomes 2, the refresh ends and the footer follows
                        // the unchanged hasMore, so the same page number can be requested again.
                        view.select(2);
                        view.refresh();
                        view.onChanged(hasMore);
                        loading = false;
                    }
                }));
    }

    @Override
    public void addDisposable(Disposable subscribe) {
        disposables.add(subscribe);
    }

    @Override
    public void getLayoutId() {
        // Clears the container, disposing every request it still holds.
        disposables.clear();
    }
}
