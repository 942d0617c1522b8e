/*
 * Loads a category's goods page by page, turning each page into a two-column grid adapter appended
 * to one shared list for the view. A fresh load from initView, a sort change or pull-down cancels
 * any request in flight, empties the list and resets paging. Later calls fetch the next page
 * unless a request is running or the last page came back short. Each reply or error updates the
 * view's state, footer and refresh animation.
 */
package com.prirelix.lemai.ui.searchabout.searchcategory;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.prirelix.lemai.adapter.delegateadapter.MallGoodsGridAdapter;
import com.prirelix.lemai.data.response.GoodsPictureResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.api2.OrderApi;
import com.prirelix.lemai.utils.UiUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.LinkedList;
import java.util.List;

public class SearchCategoryPresenter implements SearchCategoryContract.Presenter {
    private final SearchCategoryContract.View view;
    private final CompositeDisposable disposables;
    private final OrderApi repository;
    private String sortOrder;
    private String sortField;
    /**
     * Zero-based index of the next page to request.
     */
    private int page = 0;
    private final List<DelegateAdapter.Adapter> items = new LinkedList<>();
    /**
     * hasMore stops paging after a short page; loading blocks a second request while one is
     * outstanding.
     */
    private boolean hasMore = true, loading = false;
    /**
     * The latest request, kept so a fresh load can cancel it and its late reply cannot append to
     * the emptied list.
     */
    private Disposable pending;

    SearchCategoryPresenter(SearchCategoryContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        disposables = new CompositeDisposable();
        repository = new OrderApi();
    }

    @Override
    public void initView() {
        sortField = "";
        sortOrder = "DESC";
        loadGoods(true);
    }

    @Override
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void getLayoutId() {
        disposables.clear();
    }

    @Override
    public void sortChanged(int index, boolean isUp) {
        // An index outside 0 to 3 keeps the previous sort field but still applies the new order
        // and reloads.
        switch (index) {
            case 0:
                sortField = "";
                break;
            case 1:
                sortField = "A.SaleCount";
                break;
            case 2:
                sortField = "A.RecTime";
                break;
            case 3:
                sortField = "A.Price";
                break;
        }
        // isUp maps to descending, so an up tap on index 3 sends A.Price with DESC.
        sortOrder = isUp ? "DESC" : "ASC";
        loadGoods(true);
    }

    @Override
    public void loadGoods(boolean firstPage) {
        if (firstPage) {//开启一个新的请求
            if (pending != null) {
                disposables.remove(pending);
                pending.dispose();
            }
            items.clear();
            page = 0;
            hasMore = true;
            // Reset so the guard below lets the fresh request through even though the cancelled
            // one never finished.
            loading = false;
        }
        if (!hasMore) {
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        final boolean refresh = firstPage;
        addDisposable(pending = repository.getCategoryProduct(page, sortField, view.getCategoryId(), sortOrder).subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object responseBody) {
                        handleData((GoodsPictureResponse) responseBody);
                    }

                    public void handleData(GoodsPictureResponse goodsContentBeanResponse) {
                        if (goodsContentBeanResponse != null) {
                            // Only a fresh load sets the screen state, chosen by the view from the
                            // returned list.
                            if (refresh)
                                view.select(view.indexOf(goodsContentBeanResponse.getList()));
                            // Each page gets its own grid sized to its item count, with 5 dp gaps.
                            GridLayoutHelper layoutHelper = new GridLayoutHelper(2, goodsContentBeanResponse.getList().size(), UiUtils.dp2px(5), UiUtils.dp2px(5));
                            layoutHelper.setAutoExpand(false);
                            items.add(new MallGoodsGridAdapter(goodsContentBeanResponse.getList(), view.getHostActivity(), layoutHelper));
                            view.showData(items);
                            // a full page of 10 means there may be more to load
                            if (goodsContentBeanResponse.getList().size() >= 10) {
                                // For example, a page of 10 goods moves page from 0 to 1, while a
                                // page of 7 sets hasMore to false, so later load-more calls return
                                // at once.
                                page++;
                            } else {
                                hasMore = false;
                            }

                        } else {
                            // A null reply shows state 1 and leaves paging unchanged.
                            view.select(1);
                        }
                        view.onChanged(hasMore);
                        view.refresh();
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.select(2);
                        view.refresh();
                        // page and hasMore are untouched, so the next load-more retries the same
                        // page.
                        view.onChanged(hasMore);
                        loading = false;
                    }
                })
        );
    }

}
