/*
 * Loads one goods item for the detail screen and handles actions on it. initView fetches the
 * product detail with the stored uid and token, reports a load state through select, shows the
 * detail, and then chains a recommendation request whose endpoint depends on the view's collected
 * flag. toggleCollect and addToCart each send one request and update the view from its callbacks.
 * Every subscription is added to one CompositeDisposable, which getLayoutId clears.
 */
package com.prirelix.lemai.ui.onlinegoodsdetail;

import android.app.Activity;

import com.prirelix.lemai.R;
import com.prirelix.lemai.data.entry.GoodsDetailOrderGoodsEntry;
import com.prirelix.lemai.data.response.OnlineSkuListResponse;
import com.prirelix.lemai.data.response.ProductBuyInfoResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.BaseResponse;
import com.prirelix.lemai.network.api2.OrderApi;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

public class GoodsDetailPresenter implements GoodsDetailContract.Presenter {

    private final GoodsDetailContract.View view;
    /**
     * Holds every request subscription so they can all be cancelled together.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private final OrderApi api;

    GoodsDetailPresenter(GoodsDetailContract.View view) {
        this.view = view;
        // Registers itself with the view during construction, so creating the presenter is all the
        // wiring needed.
        this.view.setPresenter(this);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        api = new OrderApi();
    }

    @Override
    public void initView() {
        loadGoodsDetail();
    }

    private void loadGoodsDetail() {
        String uid = PrefsUtils.getUid(UiUtils.getContext());
        String apiToken = PrefsUtils.getToken(UiUtils.getContext());
        String gid = view.getGoodsId();
        // The goods id is read from the view at call time, and the subscription joins disposables
        // so that clearing them cancels a pending detail request.
        this.addDisposable(api.getAShopProductDetail(apiToken,uid,gid)
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onGoodsDetail((ProductBuyInfoResponse) o);
                    }

                    public void onGoodsDetail(ProductBuyInfoResponse productBuy) {
                        // Sets state 3 first, then the state the view derives from the response;
                        // indexOf also receives a null response, because the null check below only
                        // guards showGoodsDetail.
                        view.select(3);
                        view.select(view.indexOf(productBuy));
                        if (productBuy != null) {
                            view.showGoodsDetail(productBuy);
                        }
                        // Recommendations are requested only after a detail arrives, whether or
                        // not it is null; the error path below never starts them.
                        loadRecommend();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.select(2);
                    }
                })
        );
    }

    private void loadRecommend() {
        // Chooses the endpoint from the view's collected flag: false uses getOnlineSKUList and
        // true uses getOnlineSKUListByHB, and both pass the result straight to showRecommend.
        if (!view.isCollected()) {
            this.addDisposable(api.getOnlineSKUList(view.getGoodsId())
                    .subscribeWith(new ApiSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            onRecommend((OnlineSkuListResponse) o);
                        }

                        public void onRecommend(OnlineSkuListResponse goodsList) {
                            view.showRecommend(goodsList);
                        }
                    })
            );
        }else {
            this.addDisposable(api.getOnlineSKUListByHB(view.getGoodsId())
                    .subscribeWith(new ApiSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            onRecommend((OnlineSkuListResponse) o);
                        }

                        public void onRecommend(OnlineSkuListResponse goodsList) {
                            view.showRecommend(goodsList);
                        }
                    })
            );
        }
    }

    @Override
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void getLayoutId() {
        // CompositeDisposable.clear disposes every pending request but, unlike dispose, leaves the
        // container usable for later additions.
        disposables.clear();
    }

    @Override
    public void toggleCollect(final boolean isCollected) {
        String uid = PrefsUtils.getUid(UiUtils.getContext());
        String apiToken = PrefsUtils.getToken(UiUtils.getContext());
        String gid = view.getGoodsId();
        String refresh = view.refresh();
        // Sends the token, uid, goods id, a fixed "0" and the view's refresh string.
        this.addDisposable(api.collection(apiToken,uid,gid,"0",refresh)
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onToggleResponse((BaseResponse) o);
                    }

                    public void onToggleResponse(BaseResponse response) {
                        if (response != null) {
                            UiUtils.showToast(response.getMessage());
                        }
                        // The new state is the inverse of the argument, not of the server reply:
                        // toggleCollect(true) ends in setCollected(false) on any response, even a
                        // null one, while an error leaves the flag unchanged.
                        view.setCollected(!isCollected);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                })
        );
    }

    @Override
    public void addToCart(Activity activity, final GoodsDetailOrderGoodsEntry selectedSku) {
        // The loading indicator shows before the request, and both onNext and onError hide it.
        view.showLoading();
        String uid = PrefsUtils.getUid(UiUtils.getContext());
        String apiToken = PrefsUtils.getToken(UiUtils.getContext());
        // Each cart argument is read from the entry getter named here, so selectedSku must not be
        // null.
        String shopId = selectedSku.getGoodsName();
        String priceStr = selectedSku.getSkuSpec();
        String marketPriceStr = selectedSku.getShippingCompany();
        // Final so the callback can hand it to showLoadState; it is also sent as text, so for
        // example 3 becomes "3".
        final int rating = selectedSku.getRating();
        String stockStr = selectedSku.getReceiverPhone();
        String refresh = view.refresh();
        this.addDisposable(api.addToShopCart(apiToken,uid,shopId,priceStr,marketPriceStr,String.valueOf(rating),stockStr,refresh)
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onAddResponse((BaseResponse) o);
                    }

                    public void onAddResponse(BaseResponse addResponse) {
                        view.hideLoading();
                        UiUtils.showToastRes(R.string.add_success);
                        view.showLoadState(rating);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideLoading();
                    }
                })
        );
    }
}
