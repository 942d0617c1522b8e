/*
 * Loads the user's invite data and hands it to the view. The constructor registers itself through
 * setPresenter. initView reads the token and uid from preferences, calls getFavorKeyQRCode, and
 * passes a non-null UserInfoResponse to showInviteInfo, or calls select(2) on failure. Requests
 * are held in a CompositeDisposable that getLayoutId clears.
 */
package com.prirelix.lemai.ui.userabout.invite;

import android.support.annotation.NonNull;

import com.prirelix.lemai.data.response.UserInfoResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

public class InvitePresenter implements InviteContract.Presenter{

    private final InviteContract.View view;
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private final com.prirelix.lemai.network.api2.ApiClient model;

    InvitePresenter(
            @NonNull InviteContract.View view) {
        this.view = view;
        // Registering here lets the view's loadData reach initView through its presenter field.
        this.view.setPresenter(this);

        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.model = new com.prirelix.lemai.network.api2.ApiClient();

    }

    @Override
    public void initView() {

        String token = PrefsUtils.getToken(UiUtils.getContext());
        String uid = PrefsUtils.getUid(UiUtils.getContext());
        addDisposable(model.getFavorKeyQRCode(token,uid)
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object response) {
                        // The response is cast, so any other type throws ClassCastException here.
                        handleUserInfo((UserInfoResponse) response);
                    }

                    public void handleUserInfo(UserInfoResponse response) {
                        if (response != null) {
                            view.showInviteInfo(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base error handling runs first, then the view receives 2.
                        super.onError(e);
                        view.select(2);
                    }
                })
        );
    }



    @Override
    public void addDisposable(io.reactivex.disposables.Disposable disposabless) {
        this.disposables.add(disposabless);
    }

    @Override
    public void getLayoutId() {
        // clear disposes pending requests but leaves the container usable for later ones.
        this.disposables.clear();
    }
}
