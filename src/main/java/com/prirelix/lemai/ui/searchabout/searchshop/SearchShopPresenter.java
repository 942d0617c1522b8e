/*
 * Loads shop search results page by page for the view and keeps every loaded page in one adapter
 * list. Each request uses the view's keyword, the saved city and coordinates, the current sort
 * type and the page index. A refresh or a new sort drops the pending request and resets paging. A
 * load-more is ignored while a request is running or once a short page has been seen. Each
 * response or error sets the view's state, ends its refresh and tells it whether more pages
 * remain.
 */
package com.prirelix.lemai.ui.searchabout.searchshop;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirelix.lemai.adapter.delegateadapter.NearByBestSaleAdapter;
import com.prirelix.lemai.data.response.NearbyShopListResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.api2.StoreApi;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.LinkedList;
import java.util.List;

public class SearchShopPresenter implements SearchShopContract.Presenter {

    private final SearchShopContract.ShopView view;
    /**
     * Grows by one NearByBestSaleAdapter per loaded page and is emptied only by a loading reset.
     */
    private final List<DelegateAdapter.Adapter> items = new LinkedList<>();
    private final StoreApi repository;
    private final CompositeDisposable disposables;
    /**
     * Starts at 0 and advances only after a full page arrives.
     */
    private int pageIndex = 0;
    private boolean hasMore = true;
    private int sortType;
    /**
     * Stops a second load-more from starting while a request is still running.
     */
    private boolean loading = false;
    /**
     * Kept so that a refresh can cancel the request it replaces.
     */
    private Disposable currentRequest;
    SearchShopPresenter(SearchShopContract.ShopView view) {
        this.view = view;
        // Registers with the view, which the view's listeners and loadData need.
        view.setPresenter(this);
        disposables = new CompositeDisposable();
        repository = new StoreApi();
    }

    @Override public void initView() {
        sortType = 0;
        loadShops(true);
    }

    @Override public void addDisposable(Disposable d) {
        disposables.add(d);
    }

    @Override public void unsubscribe() {
        disposables.clear();
    }

    /**
     * Maps the menu index to a sort type. For example, index 3 ascending gives 4 and descending
     * gives 3. An unknown index keeps the previous sort type, and either way the list reloads from
     * the first page.
     */
    @Override public void sortShops(int sortMenuItemIndex, boolean isAsc) {
        switch (sortMenuItemIndex) {
            case 0:
                sortType = 0;
                break;
            case 1:
                sortType = 1;
                break;
            case 2:
                sortType = 2;
                break;
            case 3:
                sortType = isAsc ? 4 : 3;
                break;
            default:
                break;
        }
        loadShops(true);
    }

    /**
     * When clearItemsOnStartLoading is true, it resets paging and cancels the running request
     * before starting a new one. When it is false, it appends the next page if more pages remain
     * and nothing is loading.
     */
    @Override public void loadShops(boolean clearItemsOnStartLoading) {
        if (clearItemsOnStartLoading) {
            if (currentRequest != null) {
                // CompositeDisposable.remove also disposes the request, so a late response from
                // the old query cannot add its shops to the new list.
                disposables.remove(currentRequest);
            }
            items.clear();
            pageIndex = 0;
            hasMore = true;
            // Resetting the flag lets a refresh start even while an earlier page is still pending.
            loading = false;
        }

        if (!hasMore) return;

        if (loading) return;
        loading = true;

        // Location and city come from saved preferences on every request, so the query uses their
        // current values.
        String lat = PrefsUtils.getLatitude(UiUtils.getContext());
        String ln = PrefsUtils.getLongitude(UiUtils.getContext());
        String city =PrefsUtils.getCity(UiUtils.getContext());

        addDisposable(currentRequest =
                repository.searchShop(view.getKeyword(),pageIndex,city,ln,lat,sortType)
                        .subscribeWith(new ApiSubscriber<NearbyShopListResponse>() {
                            @Override public void onNext(NearbyShopListResponse response) {
                                handleShops(response);
                            }

                            private void handleShops(NearbyShopListResponse model) {
                                view.refresh();
                                loading = false;

                                if (model != null) {
                                    // Only the first page decides the screen state, using the
                                    // view's mapping of the returned shop list.
                                    if (clearItemsOnStartLoading) {
                                        view.select(view.indexOf(model.getShops()));
                                    }

                                    LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
                                    layoutHelper.setDividerHeight(UiUtils.dp2px(10));
                                    layoutHelper.setMarginTop(UiUtils.dp2px(10));
                                    NearByBestSaleAdapter bestSaleAdapter =
                                            new NearByBestSaleAdapter(view.getHostActivity(), model.getShops(),
                                                    layoutHelper);
                                    items.add(bestSaleAdapter);
                                    view.showShops(items);

                                    // A page of 10 or more shops moves to the next index, for
                                    // example from 0 to 1. A page of 7 shops ends paging, and
                                    // later load-mores return early.
                                    if (model.getShops().size() >= 10) {
                                        pageIndex++;
                                    } else {
                                        hasMore = false;
                                    }
                                } else {
                                    // A null response leaves the list as it is and selects state
                                    // 1.
                                    view.select(1);
                                }

                                view.onChanged(hasMore);
                            }

                            // Errors select state 2 and end the refresh. They keep pageIndex and
                            // hasMore, so the next load-more asks for the same page again.
                            @Override public void onError(Throwable e) {
                                super.onError(e);
                                view.select(2);
                                view.refresh();
                                view.onChanged(hasMore);
                                loading = false;
                            }
                        }));
    }
}
