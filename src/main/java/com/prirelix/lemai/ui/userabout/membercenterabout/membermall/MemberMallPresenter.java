/*
 * Pages the member mall's products for the view's ticket type and turns each page into a
 * two-column grid adapter. loadPage keeps page, hasMore and loading across calls. A refresh resets
 * them and clears the adapters, and each reply appends one adapter to items and hands the whole
 * list to the view. Replies also end the refresh animation, set the loading state and tell the
 * view whether more pages exist.
 */
package com.prirelix.lemai.ui.userabout.membercenterabout.membermall;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.prirelix.lemai.adapter.delegateadapter.MemberMallAdapter;
import com.prirelix.lemai.data.response.ProductListResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.api2.ProductApi;
import com.prirelix.lemai.utils.UiUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 说明：   会员商城
 */

public class MemberMallPresenter implements MemberMallContract.Presenter {

    private final MemberMallContract.View view;
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private final ProductApi repository;
    /**
     * Holds one adapter per non-empty page, in load order; only a refresh clears it.
     */
    private final List<DelegateAdapter.Adapter> items;
    /**
     * Index of the next page to request, counting from 0.
     */
    private int page = 0;
    private boolean hasMore = true;

    /**
     * Set while a request is in flight, so repeated load-more calls send only one request.
     */
    private boolean loading = false;

    MemberMallPresenter(MemberMallContract.View view) {
        items = new LinkedList<>();
        this.view = view;
        this.view.setPresenter(this);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        repository = new ProductApi();
    }

    /**
     * 初始化View
     */
    @Override
    public void initView() {
        loadPage(true);
    }

    /**
     * 加载分页
     *
     * @param refresh true:刷新分页
     *                false:加载更多分页
     */
    @Override
    public void loadPage(boolean refresh) {
        if (refresh) {
            items.clear();
            page = 0;
            hasMore = true;
            // A refresh also clears loading, so a pending load-more never blocks it.
            loading = false;
        }
        if (!hasMore) return;
        if (loading) return;

        loading = true;
        addDisposable(repository.getVipShopListByType(page, view.getTicketType())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ProductListResponse) o);
                    }

                    public void handleResult(ProductListResponse response) {
                        view.refresh();
                        loading = false;
                        if (response != null) {
                            if (refresh) {
                                // Only a refresh lets the returned list decide the view's state;
                                // later pages keep the current state.
                                view.select(view.indexOf(response.getList()));
                            }

                            List<ProductListResponse.ProductItem> list = response.getList();

                            // 没有数据则不构建Adapter
                            if (list == null || list.size() == 0) {
                                hasMore = false;
                                view.onChanged(hasMore);
                                return;
                            }

                            // Two columns hold this page's items with 5dp gaps. Auto-expand is
                            // off, so a lone item in the last row is not widened to fill the row.
                            GridLayoutHelper layoutHelper = new GridLayoutHelper(2, list.size(), UiUtils.dp2px(5), UiUtils.dp2px(5));
                            layoutHelper.setAutoExpand(false);
                            items.add(new MemberMallAdapter(view.getHostActivity(), list, layoutHelper, true));
                            // The view receives every page's adapter, so each new page appears
                            // below the earlier ones.
                            view.showItems(items);

                            // 更新分页
                            if (list.size() >= 10)
                                page++;
                            else hasMore = false;
                        } else view.select(1);

                        // An empty page reports its state above, before that path returns early.
                        // Example: pages of 10, 10 and 7 items leave page at 2 and hasMore false.
                        view.onChanged(hasMore);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure page and hasMore stay as they were, so the next load-more
                        // asks for the same page again.
                        view.select(2);
                        view.refresh();
                        view.onChanged(hasMore);   // 保持上一次的状态
                        loading = false;
                    }
                }));
    }

    /**
     * 添加RxJava订阅者
     *
     * @param disposable 订阅者
     */
    @Override
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * 销毁订阅者
     */
    @Override
    public void getLayoutId() {
        // Cancels every request still running; the composite stays usable for later additions.
        disposables.clear();//取消所有正在执行的订阅
    }

}
