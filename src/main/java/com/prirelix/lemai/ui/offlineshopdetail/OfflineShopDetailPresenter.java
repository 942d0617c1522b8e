/*
 * Loads a shop's detail, then its products and coupons, and pages further items into the same
 * lists. initView requests the detail using the stored location. On success it shows the shop and
 * calls loadProducts for page 0 of both lists. loadMore fetches one further page of products (type
 * 0) or coupons (type 1). Every call reads the shop id from the view, and each subscription is
 * added to one CompositeDisposable that unsubscribe clears.
 */
package com.prirelix.lemai.ui.offlineshopdetail;

import com.prirelix.lemai.data.response.NearBlastSellerDetailResponse;
import com.prirelix.lemai.data.response.ProductCouponResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.api2.StoreApi;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class OfflineShopDetailPresenter implements OfflineShopContract.Presenter {

    /**
     * Paging state is kept per list. A page index advances only after a full batch of 10 or more
     * items, and a shorter non-empty batch marks that list as finished.
     */
    private int productPage = 0;
    private int couponPage = 0;
    private boolean hasMoreProducts = true;
    private boolean hasMoreCoupons = true;
    /**
     * There is one in-flight guard for both lists, so a coupon request blocks a product request
     * and the reverse.
     */
    private boolean loading = false;

    private final OfflineShopContract.OrderView view;
    private final CompositeDisposable compositeDisposable;
    private final StoreApi storeApi;
    /**
     * These lists accumulate every page received, and the view is always given the whole list
     * rather than the new batch.
     */
    private final List<ProductCouponResponse.Product> products = new ArrayList<>();
    private final List<ProductCouponResponse.Coupon> coupons = new ArrayList<>();

    OfflineShopDetailPresenter(OfflineShopContract.OrderView view) {
        this.view = view;
        // The presenter attaches itself to the view here, so creating it is enough to wire the
        // pair together.
        view.setPresenter(this);
        compositeDisposable = new CompositeDisposable();
        storeApi = new StoreApi();
    }

    @Override
    public void initView() {
        // The request uses the location held in preferences, not a fresh location fix.
        String longitude = PrefsUtils.getLongitude(UiUtils.getContext());
        String latitude = PrefsUtils.getLatitude(UiUtils.getContext());
        addDisposable(storeApi.getNearBlastSellerDetail(view.getShopId(), longitude, latitude)
                .subscribeWith(new ApiSubscriber() {

                    @Override
                    public void onNext(Object result) {
                        handleShopDetail((NearBlastSellerDetailResponse) result);
                    }

                    private void handleShopDetail(NearBlastSellerDetailResponse response) {
                        // A null response or a missing shop detail sets state 1, and no product
                        // request follows.
                        if (response == null || response.getShopDetail() == null) {
                            view.select(1);
                            return;
                        }
                        // State 3 is set before the views are filled, and products are only
                        // requested after a successful detail response.
                        view.select(3);
                        //显示商家信息
                        view.showShopDetail(response.getShopDetail());
                        //继续加载商品列表
                        loadProducts();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.select(2);
                    }
                }));
    }

    private void loadProducts() {
        // The first page is requested with index 0 and fills both lists from one response.
        addDisposable(storeApi.getBlastShopListBySeller(view.getShopId(), 0)
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object result) {
                        handleResponse((ProductCouponResponse) result);
                    }

                    protected boolean shouldToast(int code, String message) {
                        return false;
                    }

                    private void handleResponse(ProductCouponResponse response) {
                        // The flag is cleared even though this path never sets it, so a loadMore
                        // started meanwhile is released early.
                        loading = false;
                        if (response == null) return;
                        List<ProductCouponResponse.Product> products = response.getProducts();
                        if (products != null && products.size() > 0) {
                            OfflineShopDetailPresenter.this.products.addAll(products);
                            view.showProducts(OfflineShopDetailPresenter.this.products);
                            // For example, 10 products move productPage from 0 to 1, while 7
                            // products set hasMoreProducts to false. An empty or null batch
                            // changes neither, so paging stays open at the same page.
                            if (products.size() >= 10) {
                                productPage++;
                            } else {
                                hasMoreProducts = false;
                            }
                        }
                        List<ProductCouponResponse.Coupon> coupons = response.getCoupons();
                        if (coupons != null && coupons.size() > 0) {
                            OfflineShopDetailPresenter.this.coupons.addAll(coupons);
                            view.showCoupons(OfflineShopDetailPresenter.this.coupons);
                            if (coupons.size() >= 10) {
                                couponPage++;
                            } else {
                                hasMoreCoupons = false;
                            }
                        }
                    }
                }));
    }

    @Override
    public void loadMore(int type) {
        // Any type other than 0 is treated as coupons, both for this guard and in the response
        // handler.
        if (type == 0) {
            if (!hasMoreProducts) return;
        } else {
            if (!hasMoreCoupons) return;
        }
        if (loading) return;
        loading = true;
        String city = PrefsUtils.getCity(UiUtils.getContext());
        // The page index sent is the current count of completed full pages for the chosen list.
        addDisposable(storeApi.getShopListBySeller(view.getShopId(),"0", city,
                String.valueOf(type),
                type == 0 ? productPage : couponPage)
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object result) {
                        handleMoreResponse((ProductCouponResponse) result);
                    }

                    @Override
                    protected boolean shouldToast(int code, String message) {
                        // The loading flag is cleared here as well as in handleMoreResponse, so
                        // paging is not stuck when this hook runs instead of onNext.
                        loading = false;
                        return false;
                    }

                    private void handleMoreResponse(ProductCouponResponse response) {
                        // The guard is released before the null check, so an empty response still
                        // allows the next loadMore.
                        loading = false;
                        if (response == null) return;
                        // Only the list matching the requested type is read from the response. Any
                        // items of the other kind in it are ignored.
                        if (type == 0) {
                            List<ProductCouponResponse.Product> products = response.getProducts();
                            if (products != null && products.size() > 0) {
                                OfflineShopDetailPresenter.this.products.addAll(products);
                                view.showProducts(OfflineShopDetailPresenter.this.products);

                                if (products.size() >= 10) {
                                    productPage++;
                                } else {
                                    hasMoreProducts = false;
                                }
                            }
                        } else {
                            List<ProductCouponResponse.Coupon> coupons = response.getCoupons();
                            if (coupons != null && coupons.size() > 0) {
                                OfflineShopDetailPresenter.this.coupons.addAll(coupons);
                                view.showCoupons(OfflineShopDetailPresenter.this.coupons);

                                if (coupons.size() >= 10) {
                                    couponPage++;
                                } else {
                                    hasMoreCoupons = false;
                                }
                            }
                        }
                    }
                }));
    }

    @Override
    public void addDisposable(Disposable d) {
        compositeDisposable.add(d);
    }

    @Override
    public void unsubscribe() {
        // clear disposes the current subscriptions but keeps the container usable, so later calls
        // to addDisposable still work.
        compositeDisposable.clear();
    }
}
