/*
 * Loads the header data of one shop and toggles whether the user has collected it, as presenter
 * for a ShopDetailContract.View. The constructor registers itself on the view. start() reads the
 * stored token and uid, asks OrderApi for the detail of view.getShopId(), and returns the result
 * through select, indexOf and showShopInfo. Every request goes into one CompositeDisposable, and
 * unsubscribe() clears it so that pending calls stop reaching the view.
 */
package com.prirelix.lemai.ui.onlineshopdetail;

import com.prirelix.lemai.data.response.OnlineShopDetailResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.BaseResponse;
import com.prirelix.lemai.network.api2.OrderApi;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

import io.reactivex.disposables.Disposable;

public class OnlineShopDetailPresenter implements ShopDetailContract.Presenter {
    private final ShopDetailContract.View view;
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private final OrderApi shopApi;

    OnlineShopDetailPresenter(ShopDetailContract.View view) {
        this.view = view;
        // The view gets the presenter before disposables and shopApi are assigned, so setPresenter
        // must not call back into this presenter.
        view.setPresenter(this);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        shopApi = new OrderApi();
    }

    @Override
    public void start() {
        String temporary = PrefsUtils.getToken(UiUtils.getContext());
        String uid = PrefsUtils.getUid(UiUtils.getContext());
        addDisposable(shopApi.getABShopDetail(temporary, uid, view.getShopId())
                .subscribeWith(new ApiSubscriber<OnlineShopDetailResponse>() {
                    @Override
                    public void onNext(OnlineShopDetailResponse response) {
                        // The view turns the whole response, null included, into a state index
                        // before anything is shown; showShopInfo runs only for a non-null
                        // response.
                        view.select(view.indexOf(response));
                        if (response != null) view.showShopInfo(response.getShopInfo());
                    }

                    @Override
                    protected boolean shouldToast(int erroCode, String errorMessage) {
                        // On an error the view is switched to state 2 first, and then the base
                        // class decides from the code and message whether to show a toast.
                        view.select(2);
                        return super.shouldToast(erroCode, errorMessage);
                    }
                })
        );
    }

    @Override
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void toggleCollect(final boolean collect) {
        String temporary = PrefsUtils.getToken(UiUtils.getContext());
        String uid = PrefsUtils.getUid(UiUtils.getContext());
        addDisposable(
                shopApi.collection(temporary, uid, view.getShopId(), "1", "")
                        .subscribeWith(new ApiSubscriber<BaseResponse>() {
                            @Override
                            public void onNext(BaseResponse response) {
                                if (response != null) {
                                    UiUtils.showToast(response.getMessage());
                                }
                                // Whenever onNext fires, after any server message is toasted, the
                                // view is set to the opposite of the collect flag this call was
                                // given.
                                view.setCollected(!collect);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                super.onError(throwable);
                            }
                        })
        );
    }

    @Override
    public void unsubscribe() {
        // clear() disposes the pending requests but leaves the container usable, so start() can
        // add new ones afterwards.
        disposables.clear();
    }
}
