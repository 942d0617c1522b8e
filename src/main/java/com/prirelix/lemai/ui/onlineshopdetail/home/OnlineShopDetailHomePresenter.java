/*
 * Pages through one shop's goods in the fixed order "time", DESC, and hands the home view a
 * growing list with one grid adapter per page. start() and loadGoods(true) reset paging and reload
 * from page 0, while loadGoods(false) appends the next page. The request code and its callbacks
 * share pageIndex, hasMore and loading. As a result, load-more is ignored while a request is
 * pending or after the last page.
 */
package com.prirelix.lemai.ui.onlineshopdetail.home;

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

public class OnlineShopDetailHomePresenter implements OnlineShopDetailHomeContract.Presenter {

    private final OnlineShopDetailHomeContract.View view;
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private final OrderApi shopApi;

    private final List<DelegateAdapter.Adapter> goodsList = new LinkedList<>();

    private int pageIndex = 0;
    private boolean hasMore = true;
    private boolean loading = false;

    public OnlineShopDetailHomePresenter(OnlineShopDetailHomeContract.View view) {
        this.view = view;
        view.setPresenter(this);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        shopApi = new OrderApi();
    }

    @Override
    public void start() {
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
    public void loadGoods(final boolean refresh) {
        if (refresh) {
            this.goodsList.clear();
            this.pageIndex = 0;
            this.hasMore = true;
            // A refresh clears loading, so it starts even while an older request is still pending.
            this.loading = false;
        }
        if (!hasMore) return;

        if (loading) return;
        loading = true;

        addDisposable(shopApi.getAShopProductList(pageIndex, "time", view.getShopId(), "DESC")
                .subscribeWith(new ApiSubscriber<ShopGoodsListResponse>() {
                    @Override
                    public void onNext(ShopGoodsListResponse response) {
                        if (response != null) {
                            if (refresh) {
                                view.select(view.indexOf(response.getGoods()));
                            }
                            // One two-column grid adapter per page, sized to that page's item
                            // count with 5 dp gaps; 10 items make 5 rows.
                            GridLayoutHelper gridHelper = new GridLayoutHelper(2, response.getGoods().size(), UiUtils.dp2px(5), UiUtils.dp2px(5));
                            gridHelper.setAutoExpand(false);
                            goodsList.add(new OnlineShopGoodsGridAdapter(response.getGoods(), view.getHostActivity(), gridHelper));
                            view.showGoods(goodsList);
                            // A page of at least 10 items advances pageIndex, and fewer items end
                            // paging. For example, 12 items make the next request ask for page 1,
                            // while 4 items set hasMore to false and stop load-more.
                            if (response.getGoods().size() >= 10) {
                                //loadMore啊
                                pageIndex++;
                            } else {
                                hasMore = false;
                            }
                        } else {
                            // A null response switches the view to state 1 on any page, not only
                            // the first.
                            view.select(1);
                        }
                        view.onChanged(hasMore);
                        view.refresh();
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Errors select state 2 and keep pageIndex and hasMore, so the next
                        // load-more repeats the same page; loading is released last.
                        view.select(2);
                        view.refresh();
                        view.onChanged(hasMore);
                        loading = false;
                    }
                }));
    }
}
