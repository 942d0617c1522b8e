/*
 * Loads the withdrawal data for the stored user and passes it to the view. The constructor
 * registers itself with the view through setPresenter. initView reads the stored token and uid and
 * calls the API, and after either success or error it stops the view's spinner, showing the data
 * only when a response came back. Subscriptions collect in one composite that unsubscribe clears.
 */
package com.prirelix.lemai.ui.redpacketabout.withdraw;

import com.prirelix.lemai.data.response.RequestMoneyDataResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.api2.WithdrawApi;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

/**
 * 提现
 */

public class WithdrawPresenter implements WithdrawContract.Presenter {


    private final WithdrawContract.View view;
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private final WithdrawApi api;

    WithdrawPresenter(WithdrawContract.View view) {
        this.view = view;
        // The fragment's delayed load checks for a presenter, so it reaches initView only after
        // this registration.
        view.setPresenter(this);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        api = new WithdrawApi();
    }

    @Override
    public void initView() {
        String token = PrefsUtils.getToken(UiUtils.getContext());
        String uid = PrefsUtils.getUid(UiUtils.getContext());
        addDisposable(api.getRequestMoneyData(token, uid)
                .subscribeWith(new ApiSubscriber<RequestMoneyDataResponse>() {
                    @Override
                    public void onSuccess(RequestMoneyDataResponse response) {
                        if (null != response) {
                            view.showWithdrawInfo(response);
                        }
                        // hideRefreshing also runs for a null response, so every success callback
                        // stops the spinner.
                        view.hideRefreshing();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.hideRefreshing();
                    }
                }));
    }


    @Override
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void unsubscribe() {
        // clear disposes the current subscriptions but leaves the composite usable, so later loads
        // can still be added.
        disposables.clear();
    }
}
