/*
 * Fetches the courier info for one order and passes it to the view. subscribe calls select(0),
 * then builds the request from the view's order id and id plus the stored uid and token. On a
 * response or an error it calls select(3). The subscription is kept in disposables so that
 * unsubscribe can cancel it.
 */
package com.prirelix.lemai.ui.orderabout.logistics;

import com.prirelix.lemai.data.response.LogisticsResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.api2.AccountApi;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

public class LogisticsPresenter implements LogisticsContract.Presenter {
    private final LogisticsContract.View view;
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private final AccountApi api;

    LogisticsPresenter(LogisticsContract.View view) {
        this.view = view;
        // Registering here is what gives the fragment its presenter, so this constructor must run
        // before the fragment's loadData.
        view.setPresenter(this);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        api = new AccountApi();
    }

    @Override
    public void subscribe() {
        view.select(0);
        String order_id = view.getOrderId();
        String id = view.refresh();
        String uid = PrefsUtils.getUid(UiUtils.getContext());
        String token = PrefsUtils.getToken(UiUtils.getContext());
        addDisposable(api.getKuaidiInfo(token, uid, order_id, id)
                .subscribeWith(new ApiSubscriber<LogisticsResponse>() {
                    @Override
                    public void onNext(LogisticsResponse t) {
                        view.select(3);
                        // A null body only ends loading; nothing is shown.
                        if (t != null) {
                            view.showLogistics(t);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.select(3);
                    }
                }));
    }

    @Override
    public void addDisposable(io.reactivex.disposables.Disposable d) {
        disposables.add(d);
    }

    @Override
    public void unsubscribe() {
        // clear disposes the pending request but leaves the composite usable, so a later subscribe
        // can add to it again.
        disposables.clear();
    }
}
