/*
 * Drives the province goods screen. onProvinceChanged, reached from initView, requests areas for
 * the stored longitude and latitude, turns them into category items with the first selected, hands
 * them to the view and loads goods for that first one. loadData pages through goods, appending one
 * two-column grid adapter per page to goodsList and pushing the whole list to the view, while
 * page, hasMore and loading gate further requests. Every request joins a composite that
 * getLayoutId clears.
 */
package com.prirelix.lemai.ui.home.provincefeature;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.prirelix.lemai.adapter.delegateadapter.CategoryLeftAdapter;
import com.prirelix.lemai.adapter.delegateadapter.MallGoodsGridAdapter;
import com.prirelix.lemai.data.entry.CategoryItem;
import com.prirelix.lemai.data.response.GoodsPictureResponse;
import com.prirelix.lemai.data.response.ProvinceListResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.api2.OrderApi;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ProvinceFeaturePresenter implements ProvinceFeatureContract.Presenter {


    private final ProvinceFeatureContract.View view;
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private final OrderApi apiService;

    /**
     * One adapter per loaded page, in load order; cleared only on refresh.
     */
    private final List<DelegateAdapter.Adapter> goodsList = new LinkedList<>();
    private final List<CategoryItem> categories = new ArrayList<>();

    /**
     * Index of the highlighted category; starts at 0 like the first item marked selected when
     * categories load.
     */
    private int selectedIndex = 0;

    private int page = 0;
    private boolean hasMore = true;
    private boolean loading = false;
    private String categoryCode;
    /**
     * Kept apart so a refresh can dispose the request still in flight before starting over.
     */
    private io.reactivex.disposables.Disposable pageRequest;

    ProvinceFeaturePresenter(ProvinceFeatureContract.View view){

        this.view=view;
        view.setPresenter(this);
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.apiService = new OrderApi();
    }

    @Override
    public void initView() {

        onProvinceChanged();
    }

    private void loadCategoryGoods(int position) {
        categoryCode = categories.get(position).getId();
        loadData(true);
    }

    @Override
    public void loadData(boolean isRefresh) {
        // A refresh disposes the pending request, whose callbacks then never run to clear loading,
        // so loading is reset here with page and hasMore.
        if (isRefresh) {
            if (pageRequest != null) {
                pageRequest.dispose();
            }
            goodsList.clear();
            page = 0;
            hasMore = true;
            loading = false;
        }
        // After a short page hasMore is false and load-more stops; while a request runs, repeat
        // calls are dropped.
        if (!hasMore) {
            return;
        }
        if (loading) {
            return;
        }
        loading = true;

        addDisposable(pageRequest = apiService.getProductListByGuanggaoType(page,1).subscribeWith(new ApiSubscriber() {
            @Override
            public void onNext(Object o) {
                showGoodsPage((GoodsPictureResponse) o);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.select(2);
                view.refresh();
                loading = false;
                view.hideLoading();
                view.onChanged(hasMore);
            }

            public void showGoodsPage(GoodsPictureResponse response) {
                if (response != null) {
                    // Only a refresh updates the view's state, using the index the view reports
                    // for the new list.
                    if (isRefresh) {
                        view.select(view.indexOf(response.getList()));
                    }
                    // Two columns sized to this page's item count, with 5dp gaps.
                    GridLayoutHelper gridHelper = new GridLayoutHelper(2, response.getList().size(), UiUtils.dp2px(5), UiUtils.dp2px(5));
                    gridHelper.setAutoExpand(false);
                    goodsList.add(new MallGoodsGridAdapter(response.getList(), view.provideActivity(), gridHelper));
                    view.showProvinceGoods(goodsList);
                    // A page of at least 10 items advances the page: e.g. 10 then 4 items makes
                    // page 1, then hasMore false, and later load-more calls return early.
                    if (response.getList().size() >= 10) {
                        page++;
                    } else {
                        hasMore = false;
                    }
                } else {
                    // A null body sets state 1; a failure sets state 2 in onError, ends refresh
                    // and unlocks loading but keeps hasMore, so load-more can retry.
                    view.select(1);
                }
                view.onChanged(hasMore);
                view.refresh();
                loading = false;
                view.hideLoading();
            }
        }));
    }

    @Override
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void getLayoutId() {
        disposables.clear();
    }

    @Override
    public void onCategorySelected(int position, CategoryLeftAdapter leftAdapter) {

        // Tapping the current category only ends the refresh animation instead of reloading.
        if (selectedIndex == position) {
            view.refresh();
            return;
        }
        // The new row is marked before the old one is cleared, and both rows are notified so only
        // they redraw.
        categories.get(position).setSelected(true);
        leftAdapter.notifyItemChanged(position);
        categories.get(selectedIndex).setSelected(false);
        leftAdapter.notifyItemChanged(selectedIndex);
        selectedIndex = position;
        loadCategoryGoods(position);
    }

    /**
     *  省更改
     */
    @Override
    public void onProvinceChanged() {

        // Categories stay empty until the area response arrives.
        categories.clear();
        view.showLoading();
        String lng = PrefsUtils.getLongitude(UiUtils.getContext());
        String lat = PrefsUtils.getLatitude(UiUtils.getContext());

        addDisposable(apiService.getSupplierByArea(lng, lat).subscribeWith(new ApiSubscriber() {
            @Override
            public void onNext(Object o) {
                showProvinces((ProvinceListResponse) o);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideLoading();
            }

            public void showProvinces(ProvinceListResponse response) {
                if (response == null) {
                    view.hideLoading();
                    return;
                }
                List<ProvinceListResponse.ProvinceItem> allAreas = response.getList();
                for (int i = 0; i < allAreas.size(); i++) {
                    ProvinceListResponse.ProvinceItem areas = allAreas.get(i);
                    CategoryItem category = new CategoryItem();
                    // Only the first area starts selected.
                    category.setSelected(i == 0);
                    category.setName(areas.getName());
                    category.setId(areas.getId());
                    categories.add(category);
                }
                view.showCategories(categories);

                // With no areas no goods request will hide the dialog, so it is hidden here.
                if (categories.size() > 0) {
                    loadCategoryGoods(0);
                } else {
                    view.hideLoading();
                }
            }
        }));
    }
}
