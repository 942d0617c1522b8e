/*
 * Loads VIP mall products page by page and turns each page into its own vlayout section adapter.
 * The fields page, hasMore and loading gate requests. A refresh resets them and cancels pending
 * requests, while a load-more proceeds only when more data is expected and no request is in
 * flight. Each successful page appends a VIPMallAdapter to products and pushes the whole list to
 * the view. A page of at least 10 items advances page, and a shorter one stops paging.
 */
package com.prirelix.lemai.ui.userabout.membercenterabout.vipmall;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirelix.lemai.adapter.delegateadapter.VIPMallAdapter;
import com.prirelix.lemai.data.response.GetLiBaoProductListResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.api2.ProductApi;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Description: VIP商城 逻辑层
 */

public class VIPMallPresenter implements VIPMallContract.Presenter {

    // View对象
    private final VIPMallContract.View view;
    // Disposable容器
    private final CompositeDisposable compositeDisposable;
    // 礼包商品API接口封装类
    private final ProductApi api;
    /**
     * Holds one adapter per loaded page, in page order; the view's DelegateAdapter is given this
     * whole list each time.
     */
    private final List<DelegateAdapter.Adapter> products = new LinkedList<>();
    /**
     * Zero-based page index sent with the next request; it moves forward only after a full page.
     */
    private int page = 0;
    // 是否还有更多礼包信息
    private boolean hasMore = true;
    // 是否正在加载礼包信息
    private boolean loading = false;
    /**
     * Every item received since the last refresh, across all pages; cleared on refresh.
     */
    private final List<GetLiBaoProductListResponse.ListBean> loadedItems = new ArrayList<>();

    VIPMallPresenter(VIPMallContract.View view) {
        this.view = view;
        // The presenter hands itself to the view here, so creating it is enough to wire the pair.
        this.view.setPresenter(this);
        this.compositeDisposable = new CompositeDisposable();
        this.api = new ProductApi();
    }

    @Override
    public void initView() {
        // 初始化礼包信息(进行一次下拉刷新)
        loadProducts(true);
    }

    /**
     * 分页获取礼包商品信息
     * @param isRefresh 是否为刷新
     */
    @Override
    public void loadProducts(final boolean isRefresh) {
        // 如果是刷新
        if (isRefresh) {
            // 清除信息
            products.clear();

            // A refresh cancels any pending request and clears loading, so it goes ahead even
            // while an earlier request is pending.
            compositeDisposable.clear();
            // Starting again from page 0 with hasMore true lets the checks below pass.
            page = 0;
            hasMore = true;
            loading = false;

            loadedItems.clear();
        }
        // 如果没有更多数据,简单返回
        if (!hasMore) {
            return;
        }
        // 如果已经在发送请求
        if (loading) {
            return;
        }
        // 将标识标识为正在发送网络请求
        this.loading = true;
        // 获取Token
        final String token = PrefsUtils.getToken(UiUtils.getContext());
        // 获取UID
        final String uid = PrefsUtils.getUid(UiUtils.getContext());

        // The request is tracked in compositeDisposable, so a refresh or getLayoutId can cancel
        // it. A cancelled request delivers neither callback, which is why a refresh resets loading
        // itself.
        addDisposable(api.getLiBaoProductList(token, uid, page).subscribeWith(new ApiSubscriber<GetLiBaoProductListResponse>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        //网络请求失败了
                        view.select(2);
                        // 结束上下拉刷新
                        view.refresh();
                        // hasMore is unchanged on error, so a failed load-more can retry the same
                        // page.
                        view.onChanged(hasMore);
                        loading = false;
                    }

                    @Override
                    public void onNext(final GetLiBaoProductListResponse response) {
                        // 结束上下拉刷新
                        view.refresh();
                        loading = false;

                        if (response != null) {

                            // 如果刷新,根据数据更新加载状态
                            if (isRefresh) {
                                // Only a refresh sets the page-level state, taken from the first
                                // page's list.
                                view.select(view.indexOf(response.getList()));
                            }

                            final List<GetLiBaoProductListResponse.ListBean> list = response.getList();
                            // 如果已经加载结束
                            if (list == null || list.size() == 0) {
                                hasMore = false;
                                view.onChanged(hasMore);
                                // 直接返回
                                return;
                            }
                            // 存入已加载的商品对象
                            loadedItems.addAll(list);

                            LinearLayoutHelper layoutHelper = new LinearLayoutHelper();

                            products.add(new VIPMallAdapter(view.getHostActivity(), list, layoutHelper, response.getInfo()));

                            // 显示商品
                            view.showProducts(products);
                            // 如果加载足够了一页,可以显示下一页了
                            if (response.getList().size() >= 10) {
                                // For example, 10 items on page 0 moves page to 1 for the next
                                // pull-up, while 7 items set hasMore false, so the next pull-up
                                // returns early.
                                page++;
                            } else {
                                // 没有更多数据
                                hasMore = false;
                            }

                        } else {
                            // A null response reports state 1 and leaves paging unchanged.
                            view.select(1);
                        }
                        // Not reached for a null or empty list, since that branch reports and returns early.
                        view.onChanged(hasMore);
                    }
                }));
    }


    @Override
    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    /**
     * Cancels every pending request without disposing the container, so later addDisposable calls
     * still work.
     */
    @Override
    public void getLayoutId() {
        //Disposable客户端尽早取消无用的连接
        compositeDisposable.clear();
    }

}
