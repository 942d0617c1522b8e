/*
 * Fetches one goods detail and hands it to the view. The constructor registers itself as the
 * view's presenter. subscribe reads the saved token, uid and coordinates, requests the product
 * detail for view.getGoodsId(), and keeps the subscription so unsubscribe can dispose it. Each
 * result first sets the view's loading state from indexOf, then shows the response if it is not
 * null.
 */
package com.prirelix.lemai.ui.offlinegoodsdetail;

import com.prirelix.lemai.data.response.ComboResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.api2.StoreApi;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

public class OfflineGoodsDetailPresenter implements OfflineGoodsDetailContract.Presenter {

    private final OfflineGoodsDetailContract.View view;
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private final StoreApi goodsApi;

    OfflineGoodsDetailPresenter(OfflineGoodsDetailContract.View view) {
        this.view = view;
        // The view's presenter is set here, so construction must come before the view calls
        // subscribe.
        view.setPresenter(this);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        goodsApi = new StoreApi();
    }

    @Override
    public void subscribe() {
        String token = PrefsUtils.getToken(UiUtils.getContext());
        String uid = PrefsUtils.getUid(UiUtils.getContext());
        String latitude = PrefsUtils.getLatitude(UiUtils.getContext());
        String longitude = PrefsUtils.getLongitude(UiUtils.getContext());
        addDisposable(goodsApi.getProductDetail(token, uid, view.getGoodsId(), "1", "0", longitude, latitude).subscribeWith(new ApiSubscriber() {
            @Override
            public void onNext(Object data) {
                handleResponse((ComboResponse) data);
            }

            public void handleResponse(ComboResponse data) {
                view.select(view.indexOf(data));
                if (data != null) {
                    view.showGoodsDetail(data);
                }
            }

            @Override
            protected boolean shouldToast(int errCode, String responseMsg) {
                // Sets the loading state to 2 before the base class decides whether to show a
                // toast.
                view.select(2);
                return super.shouldToast(errCode, responseMsg);
            }
        }));
    }

    @Override
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void unsubscribe() {
        // clear disposes pending requests but leaves the composite usable, so a later subscribe
        // can add to it again.
        disposables.clear();
    }
}
