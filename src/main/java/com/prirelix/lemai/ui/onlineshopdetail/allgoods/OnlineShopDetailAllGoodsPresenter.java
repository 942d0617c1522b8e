/*
 * Loads one shop's goods page by page in a chosen sort order and hands the all-goods view a
 * growing list with one grid adapter per page. start() and setSort() set the sort and reload from
 * page 0, while loadGoods(false) appends the next page. pageIndex, hasMore and loading stop
 * load-more from overlapping a pending request. requestGeneration makes results from a superseded
 * reload drop out.
 */
package com.prirelix.lemai.ui.onlineshopdetail.allgoods;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.prirelix.lemai.adapter.delegateadapter.OnlineShopGoodsGridAdapter;
import com.prirelix.lemai.data.response.ShopGoodsListResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.api2.OrderApi;
import com.prirelix.lemai.utils.UiUtils;

import io.reactivex.disposables.Disposable;

import java.util.LinkedList;
import java.util.List;

public class OnlineShopDetailAllGoodsPresenter implements OnlineShopDetailAllGoodsContract.Presenter {

    private final OnlineShopDetailAllGoodsContract.View view;
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private final OrderApi shopApi;

    /**
     * Sort key and direction sent with every page request, set by start() and setSort().
     */
    private String sortField;
    private String sortOrder;

    private final List<DelegateAdapter.Adapter> goodsList = new LinkedList<>();

    private int pageIndex = 0;
    private boolean hasMore = true;
    private boolean loading = false;
    /**
     * Increased on every refresh. Each request captures the value it started with and ignores its
     * own result once a later refresh has changed it.
     */
    private int requestGeneration = 0;

    public OnlineShopDetailAllGoodsPresenter(OnlineShopDetailAllGoodsContract.View view) {
        this.view = view;
        view.setPresenter(this);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        shopApi = new OrderApi();
    }

    @Override
    public void start() {
        //初始化排序
        sortField = "tuijian";
        sortOrder = "DESC";
        loadGoods(true);
    }

    @Override
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void unsubscribe() {
        disposables.clear();
    }

    @Override
    public void setSort(int pos, boolean up) {
        switch (pos) {
            case 0:
                // A position outside 0..3 keeps the previous field but still takes the new
                // direction and reloads. For example, setSort(3, false) asks for price in ASC
                // order from page 0.
                sortField = "tuijian";
                break;
            case 1:
                sortField = "saleCount";
                break;
            case 2:
                sortField = "time";
                break;
            case 3:
                sortField = "price";
                break;
        }
        sortOrder = up ? "DESC" : "ASC";
        loadGoods(true);
    }

    @Override
    public void loadGoods(final boolean refresh) {
        // A refresh drops the loaded pages and clears loading, so it can start even while an older
        // request is pending. That older request then fails the generation check.
        if (refresh) {
            this.goodsList.clear();
            this.pageIndex = 0;
            this.hasMore = true;
            this.loading = false;
            this.requestGeneration++;
        }
        // When there are no more pages, or a request is still pending, a load-more call does
        // nothing.
        if (!hasMore) return;

        if (loading) return;
        loading = true;
        final int generation = requestGeneration;

        addDisposable(shopApi.getAShopProductList(pageIndex, sortField, view.getShopId(), sortOrder)
                .subscribeWith(new ApiSubscriber<ShopGoodsListResponse>() {
                    @Override
                    public void onNext(ShopGoodsListResponse response) {
                        // A stale result from before the latest refresh changes no state, because
                        // the newer request now owns loading.
                        if (generation != requestGeneration) return;
                        if (response != null) {
                            if (refresh) {
                                // Only the first page of a load sets the screen state, judged from
                                // the response's goods list.
                                view.select(view.indexOf(response.getGoods()));
                            }
                            // Each page becomes its own two-column grid adapter, sized to that
                            // page's item count with 5 dp gaps. For example, 10 items form 5 rows.
                            GridLayoutHelper gridHelper = new GridLayoutHelper(2, response.getGoods().size(), UiUtils.dp2px(5), UiUtils.dp2px(5));
                            gridHelper.setAutoExpand(false);
                            goodsList.add(new OnlineShopGoodsGridAdapter(response.getGoods(), view.getHostActivity(), gridHelper));
                            view.showGoods(goodsList);
                            // A page with 10 or more items advances to the next index, and a
                            // shorter page ends paging. For example, 10 items set pageIndex to 1,
                            // while 7 items set hasMore to false.
                            if (response.getGoods().size() >= 10) {
                                //loadMore啊
                                pageIndex++;
                            } else {
                                hasMore = false;
                            }
                        } else {
                            // A null response adds no page, and the view is switched to state 1
                            // only for the first page.
                            if (refresh) {
                                //商品列表没数据就显示无数据页
                                view.select(1);
                            }
                        }
                        // These run on both branches, so the has-more flag, the refresh end and
                        // the loading release always follow a current response.
                        view.onChanged(hasMore);
                        view.refresh();
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors get the same generation check, then the base handling, then state
                        // 2. hasMore and pageIndex stay unchanged, so the next load-more retries
                        // the same page.
                        if (generation != requestGeneration) return;
                        super.onError(throwable);
                        view.onChanged(hasMore);
                        view.select(2);
                        view.refresh();
                        loading = false;
                    }
                }));
    }
}
