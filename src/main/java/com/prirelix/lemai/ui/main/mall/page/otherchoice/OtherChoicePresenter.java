/*
 * Loads a category page in two stages. initView resets paging and fetches the category's
 * subcategories, adding a four-column header adapter when any come back, then calls loadMore.
 * loadMore fetches product pages by index and appends each page as a two-column grid adapter to
 * one shared list. The view is handed that growing list each time and told whether more pages
 * remain. The loading and hasMore flags gate loadMore, and all requests sit in one
 * CompositeDisposable so a reset can cancel them.
 */
package com.prirelix.lemai.ui.main.mall.page.otherchoice;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.prirelix.lemai.R;
import com.prirelix.lemai.adapter.delegateadapter.MallGoodsGridAdapter;
import com.prirelix.lemai.adapter.delegateadapter.OtherChoiceTopAdapter;
import com.prirelix.lemai.data.response.CategoryListResponse;
import com.prirelix.lemai.data.response.ShopKindGoodsListResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.api2.OrderApi;
import com.prirelix.lemai.utils.UiUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.LinkedList;
import java.util.List;

public class OtherChoicePresenter implements OtherChoiceContract.Presenter{
    private final OtherChoiceContract.OtherChoiceView view;
    /**
     * Adapters in display order: the header first if present, then one grid adapter per loaded
     * page.
     */
    private final List<DelegateAdapter.Adapter> goodsList = new LinkedList<>();
    private final OrderApi api;
    private final CompositeDisposable disposables;
    /**
     * Zero-based index of the next page to request; it advances only after a full page.
     */
    private int pageIndex = 0;
    private boolean hasMore = true;
    /**
     * True while a product request is in flight; each success and error path sets it back to
     * false.
     */
    private boolean loading = false;

    public OtherChoicePresenter(OtherChoiceContract.OtherChoiceView view) {
        this.view = view;
        // Registers itself with the view, so the fragment's presenter field is set once this
        // constructor returns.
        view.setPresenter(this);
        disposables = new CompositeDisposable();
        this.api = new OrderApi();
    }

    @Override
    public void initView() {
        goodsList.clear();
        pageIndex = 0;
        hasMore = true;
        // A page still pending would land in the cleared list and keep loading set.
        disposables.clear();
        loading = false;
        addDisposable(api.getProductCategoryList(view.getCategoryId())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onSuccess((CategoryListResponse) o);
                    }

                    public void onSuccess(CategoryListResponse response) {
                        view.select(3);
                        if (response != null && response.getList().size() > 0) {

                            GridLayoutHelper headerLayoutHelper = new GridLayoutHelper(4);
                            headerLayoutHelper.setMarginTop(UiUtils.dp2px(10));//设置距离顶部的距离
                            headerLayoutHelper.setMarginBottom(UiUtils.dp2px(10));//设置距离底部的距离
                            headerLayoutHelper.setAutoExpand(false);
                            headerLayoutHelper.setBgColor(UiUtils.getColor(R.color.white));
                            goodsList.add(new OtherChoiceTopAdapter(response.getList(), view.getHostActivity(), headerLayoutHelper));
                        }
                        loadMore();
                    }


                    // The header request does not block the goods: on success or on an error code
                    // reported here, the view gets state 3 and the first goods page is requested.
                    @Override
                    protected boolean shouldToast(int code, String msg) {
                        view.select(3);
                        loadMore();
                        return false;
                    }
                }));


    }

    @Override
    public void loadMore() {
        // A second trigger while a page is loading, or after the last page, does nothing.
        if (loading) return;
        if (!hasMore) return;
        loading = true;
        addDisposable(api.getProductListByShopKind(view.getCategoryId(),pageIndex).subscribeWith(
                new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onSuccess((ShopKindGoodsListResponse) o);
                    }

                    public void onSuccess(ShopKindGoodsListResponse response) {
                        // A null response or an empty first page sets view state 1 instead of
                        // adding an empty grid. An empty later page goes to the else branch, adds
                        // an empty grid and, since 0 < 10, ends paging.
                        if (response == null || (response.getList().size() == 0 && pageIndex == 0)) {
                            view.select(1);
                            view.refresh();
                            view.onChanged(hasMore);
                            loading = false;
                        } else {
                            view.select(3);
                            // Two columns, with the item count of this page and 5dp vertical and
                            // horizontal gaps.
                            GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2,response.getList().size(), UiUtils.dp2px(5), UiUtils.dp2px(5));
                            gridLayoutHelper.setAutoExpand(false);
                            gridLayoutHelper.setMarginTop(UiUtils.dp2px(10));//设置距离顶部的距离
                            goodsList.add(new MallGoodsGridAdapter(response.getList(), view.getHostActivity(), gridLayoutHelper));
                            view.showGoodsList(goodsList);
                            view.refresh();
                            // Ten items count as a full page: 10 items move pageIndex from 0 to 1,
                            // while 7 items end paging. A last page of exactly 10 therefore costs
                            // one more request that comes back empty.
                            if (response.getList().size() >= 10) {
                                pageIndex++;
                            } else {
                                hasMore = false;
                            }
                            view.onChanged(hasMore);
                            loading = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.select(3);
                        // On error the current list is shown again and neither pageIndex nor
                        // hasMore changes, so the next loadMore asks for the same page.
                        view.showGoodsList(goodsList);
                        view.refresh();
                        view.onChanged(hasMore);
                        loading = false;
                    }
                }
        ));
    }

    @Override
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Cancels every pending category and product request held in disposables.
     */
    @Override
    public void getLayoutId() {
        disposables.clear();

    }
}
