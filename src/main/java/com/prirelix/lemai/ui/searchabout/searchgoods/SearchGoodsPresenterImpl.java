/*
 * Loads and pages goods search results for the view, and toggles an item's status. loadData resets
 * state on a refresh, refuses to start while a request is pending or after the last page, and
 * picks one of four loaders from the view's second type. Each loader sends pageIndex, the sort
 * column and order, and the current keyword. It wraps the returned page in one vlayout child
 * adapter, appends that to goodsList and hands the whole list to the view. A page of at least 10
 * items advances pageIndex; a shorter one ends paging until the next refresh. All requests go into
 * one CompositeDisposable so they can be cancelled together.
 */
package com.prirelix.lemai.ui.searchabout.searchgoods;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.prirelix.lemai.R;
import com.prirelix.lemai.adapter.delegateadapter.GoodsChooseAdapter;
import com.prirelix.lemai.adapter.delegateadapter.MallGoodsGridAdapter;
import com.prirelix.lemai.adapter.delegateadapter.MemberMallAdapter;
import com.prirelix.lemai.data.response.GoodsListResponse;
import com.prirelix.lemai.data.response.ProductListResponse;
import com.prirelix.lemai.data.response.GoodsPictureResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.BaseResponse;
import com.prirelix.lemai.network.api2.AccountApi2;
import com.prirelix.lemai.network.api2.OrderApi;
import com.prirelix.lemai.utils.Logger;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.SettingsManager;
import com.prirelix.lemai.utils.UiUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class SearchGoodsPresenterImpl  implements SearchGoodsContract.SearchGoodsPresenter {

    private final SearchGoodsContract.SearchGoodsView view;

    /**
     * One child adapter per loaded page, in load order.
     */
    private final List<DelegateAdapter.Adapter> goodsList = new LinkedList<>();  // 每次刷新的时候需要多少清空

    private final CompositeDisposable disposables;

    /**
     * Sent with every request; initView sets "" and "DESC", and sortBy replaces both.
     */
    private String sortColumn;
    private String sortOrder; // 排序

    /**
     * Zero-based page number for the next request.
     */
    private int pageIndex = 0;


    /**
     * loadData sets this to 0 for type 2 and 1 for type 3, and it is sent with setMkShopProduct;
     * types 0 and 1 leave it unchanged.
     */
    private int category;

    /**
     * hasMore false blocks further loads; loading true marks a request in flight. A refresh resets
     * both, and every callback clears loading.
     */
    private boolean hasMore = true;
    private boolean loading = false;

    /**
     * A flat list of every item loaded by the type 2 and 3 loaders, so an index into it matches
     * the item's position across pages; togglePutaway reads it.
     */
    private List<GoodsListResponse.GoodsItem> items = new ArrayList<>();
    private OrderApi mallApi;
    private AccountApi2 goodsApi;

    SearchGoodsPresenterImpl(SearchGoodsContract.SearchGoodsView view) {
        this.view = view;

        // Hands itself to the view here, so creating this object is enough to connect it.
        view.setPresenter(this);
        disposables = new CompositeDisposable();

        mallApi = new OrderApi();
        goodsApi = new AccountApi2();
    }

    @Override
    public void initView() {
        sortColumn = "";
        sortOrder = "DESC";
        loadData(true);
    }

    @Override
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void getLayoutId() {
        // Disposes every pending request; the CompositeDisposable stays usable for later adds.
        disposables.clear();
    }


    @Override
    public void sortBy(int position, boolean ascending) {
        // Example: sortBy(3, true) sets "A.Price" and "DESC". A position outside 0 to 3 keeps the
        // previous column.
        switch (position) {
            case 0:
                sortColumn = "";
                break;
            case 1:
                sortColumn = "A.SaleCount";
                break;
            case 2:
                sortColumn = "A.RecTime";
                break;
            case 3:
                sortColumn = "A.Price";
                break;
        }
        // The false branch sends an empty order string.
        sortOrder = ascending ? "DESC" : "";
        // A new sort always reloads from the first page.
        loadData(true);
    }

    /**
     * 按 second_type 选择加载的商品列表
     */
    @Override
    public void loadData(boolean refresh) {
        // A refresh also clears loading, so it sends a request even while an older page is still
        // pending.
        if (refresh) {
            items.clear();
            goodsList.clear();
            pageIndex = 0;
            hasMore = true;
            loading = false;
        }

        // Example with the 10-item threshold: pages of 10 and 10 raise pageIndex to 2. A third
        // page of 4 then sets hasMore false, and every later load-more call returns here.
        if (!hasMore) return;

        if (loading) return;

        // Set before dispatch, so a second call made before the response arrives returns early.
        loading = true;

        switch (view.getSecondType()) {

            case 0:
                loadMallGoods(refresh);
                break;

            case 1:
                loadBrandGoods(refresh);
                break;

            case 2:
                category = 0;
                loadNewGoods(refresh);
                break;

            case 3:
                category = 1;
                loadHotGoods(refresh);

                break;
            default:
                break;
        }
        Logger.logMessage(SettingsManager.getInstance().userAvatar+"...type");
    }

    private void loadHotGoods(final boolean refresh) {
        addDisposable(goodsApi.getUnderlineProductsPaging(SettingsManager.getInstance().userAvatar, pageIndex, SettingsManager.getInstance().getShareText(), sortColumn, view.getKeyword(), sortOrder).subscribeWith(new ApiSubscriber<GoodsListResponse>() {

            @Override
            public void onSuccess(GoodsListResponse response) {
                if (response != null) {
                    if (refresh) {
                        // Only the first page of a refresh updates the loading state from the
                        // data.
                        view.select(view.indexOf(response.getList()));
                    }
                    items.addAll(response.getList());

                    // Two-column staggered grid with a 10 dp gap, created fresh for each page's
                    // adapter.
                    StaggeredGridLayoutHelper layoutHelper = new StaggeredGridLayoutHelper(2);
                    layoutHelper.setGap(UiUtils.dp2px(10));
                    goodsList.add(new GoodsChooseAdapter(response.getList(), view.getHostActivity(), layoutHelper, true,true,SettingsManager.getInstance().userAvatar));
                    view.showGoods(goodsList);


                    // Exactly 10 counts as a full page; fewer ends paging.
                    if (response.getList().size() >= 10) {
                        pageIndex++;
                    } else {
                        hasMore = false;
                    }
                } else {
                    // A null response records state 1 and leaves pageIndex and hasMore as they
                    // were.
                    view.select(1);
                }
                // Footer state first, then the refresh ends; loading is cleared last so the next
                // load can start.
                view.onChanged(hasMore);

                view.refresh();
                loading = false;
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // hasMore is unchanged, so load-more can retry the same pageIndex.
                view.select(2);   //  加载失败
                view.refresh();
                view.onChanged(hasMore);
                loading = false;
            }
        }));
    }

    /**
     * Same flow as loadHotGoods, but it calls getWarehouseProductsPaging and passes false as the
     * adapter's fifth argument.
     */
    private void loadNewGoods(final boolean refresh) {
        addDisposable(goodsApi.getWarehouseProductsPaging(SettingsManager.getInstance().userAvatar, pageIndex, SettingsManager.getInstance().getShareText(), sortColumn, view.getKeyword(), sortOrder).subscribeWith(new ApiSubscriber<GoodsListResponse>() {

            @Override
            public void onSuccess(GoodsListResponse response) {
                if (response != null) {
                    if (refresh) {
                        view.select(view.indexOf(response.getList()));
                    }
                    items.addAll(response.getList());

                    StaggeredGridLayoutHelper layoutHelper = new StaggeredGridLayoutHelper(2);
                    layoutHelper.setGap(UiUtils.dp2px(10));
                    goodsList.add(new GoodsChooseAdapter(response.getList(), view.getHostActivity(), layoutHelper, true,false,SettingsManager.getInstance().userAvatar));
                    view.showGoods(goodsList);


                    if (response.getList().size() >= 10) {
                        pageIndex++;
                    } else {
                        hasMore = false;
                    }
                } else {
                    view.select(1);
                }
                view.onChanged(hasMore);

                view.refresh();
                loading = false;
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                view.select(2);   //  加载失败
                view.refresh();
                view.onChanged(hasMore);
                loading = false;
            }
        }));
    }


    private void loadBrandGoods(final boolean refresh) {
        // Uses mallApi's getVipShopList without the settings values, and its results are not added
        // to items.
        addDisposable(mallApi.getVipShopList(pageIndex, sortColumn, view.getKeyword(), sortOrder).subscribeWith(new ApiSubscriber<ProductListResponse>() {
            @Override
            public void onSuccess(ProductListResponse response) {
                if (response != null) {
                    if (refresh) {
                        view.select(view.indexOf(response.getList()));
                    }

                    // Two columns sized to the page with 5 dp gaps; auto-expand is off so a lone
                    // item in the last row keeps its column width.
                    GridLayoutHelper staggeredGridLayoutHelper = new GridLayoutHelper(2, response.getList().size(), UiUtils.dp2px(5), UiUtils.dp2px(5));
                    staggeredGridLayoutHelper.setAutoExpand(false);
                    goodsList.add(new MemberMallAdapter(view.getHostActivity(), response.getList(), staggeredGridLayoutHelper, true));
                    view.showGoods(goodsList);
                    if (response.getList().size() >= 10) {
                        pageIndex++;
                    } else {
                        hasMore = false;
                    }
                } else {
                    view.select(1);
                }
                view.onChanged(hasMore);

                view.refresh();
                loading = false;
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                view.select(2);   //  加载失败
                view.refresh();
                view.onChanged(hasMore);
                loading = false;
            }
        }));
    }

    private void loadMallGoods(final boolean refresh) {
        // Same flow as loadBrandGoods, using searchProductOnline and MallGoodsGridAdapter.
        addDisposable(mallApi.searchProductOnline(pageIndex, sortColumn, view.getKeyword(), sortOrder).subscribeWith(new ApiSubscriber<GoodsPictureResponse>() {
            @Override
            public void onSuccess(GoodsPictureResponse response) {
                if (response != null) {
                    if (refresh) {
                        view.select(view.indexOf(response.getList()));
                    }

                    GridLayoutHelper staggeredGridLayoutHelper = new GridLayoutHelper(2, response.getList().size(), UiUtils.dp2px(5), UiUtils.dp2px(5));
                    staggeredGridLayoutHelper.setAutoExpand(false);
                    goodsList.add(new MallGoodsGridAdapter(response.getList(), view.getHostActivity(), staggeredGridLayoutHelper));
                    view.showGoods(goodsList);
                    if (response.getList().size() >= 10) {
                        pageIndex++;
                    } else {
                        hasMore = false;
                    }
                } else {
                    view.select(1);
                }
                view.onChanged(hasMore);

                view.refresh();
                loading = false;
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                view.select(2);   //  加载失败
                view.refresh();
                view.onChanged(hasMore);
                loading = false;
            }
        }));
    }

    @Override

    public void togglePutaway(final int index) {  // 点击商品上下架
        Logger.logMessage("click");
        view.showLoading();   // 弹出进度试图
        // index is a position in items, which only the type 2 and 3 loaders fill.
        final GoodsListResponse.GoodsItem item = items.get(index);

        String itemID = item.getId();
        // Status "0" gives flag true and sends 1; any other status sends 0. The local status takes
        // the sent value only after success.
        final Boolean flag = item.getStatus().equals("0"); // 是否上架
        int status = flag ? 1 : 0;

        // Token and uid come from stored preferences, not from SettingsManager.
        String token = PrefsUtils.getToken(UiUtils.getContext());

        String uid = PrefsUtils.getUid(UiUtils.getContext());

        addDisposable(goodsApi.setMkShopProduct(token, uid, itemID, category, status).subscribeWith(new ApiSubscriber<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse value) {
                view.hideLoading();
                item.setStatus(flag ? "1" : "0");
                // Redraws the outer adapter so the changed status shows.
                view.getAdapter().notifyDataSetChanged();
                view.hideLoading();
                // The message resource is chosen by the same flag as the request.
                UiUtils.showToastRes(flag ? R.string.putaway_down : R.string.putaway_up);
            }

            @Override
            protected boolean shouldToast(int errCode, String msg) {
                // Closes the progress dialog whenever the base subscriber asks whether to show a
                // toast for an error, then keeps its answer.
                view.hideLoading();
                return super.shouldToast(errCode, msg);
            }
        }));
    }

}
