/*
 * Loads the user-center data when the view initialises. The token and uid saved in preferences go
 * to getMyMainData. On success the view selects the index it computes for the response, refreshes
 * and shows the info when it is non-null. On failure the login screen is started, index 3 is
 * selected and the view refreshes. Requests are held in a CompositeDisposable that unsubscribe
 * clears.
 */
package com.prirelix.lemai.ui.main.usercenter;

import com.prirelix.lemai.data.response.DistributorInfoResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.api2.ApiClient;
import com.prirelix.lemai.ui.login_register.login.LoginActivity;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class UserCenterPresenterImpl implements UserCenterContract.Presenter
{
    private final UserCenterContract.View view;
    private final CompositeDisposable disposables;
    private final ApiClient userApi;

    public UserCenterPresenterImpl(UserCenterContract.View view)
    {
        this.view = view;
        view.setPresenter(this);
        this.disposables = new CompositeDisposable();
        this.userApi = new ApiClient();
    }

    @Override
    public void initView()
    {
        String token = PrefsUtils.getToken(UiUtils.getContext());
        String uid = PrefsUtils.getUid(UiUtils.getContext());
        addDisposable(userApi.getMyMainData(token , uid).subscribeWith(new ApiSubscriber<DistributorInfoResponse>()
        {
            @Override
            public void onNext(DistributorInfoResponse bean)
            {
                // The cast makes the compiler bind indexOf with an Object argument.
                view.select(view.indexOf((Object) bean));

                // Refresh runs before the null check, so it happens even when no info arrives.
                view.refresh();
                if (bean != null)
                {
                    view.showUserInfo(bean);
                }
            }

            @Override
            public void onError(Throwable t)
            {
                super.onError(t);
                // Any error, including a network failure, opens the login screen, not only an
                // invalid token.
                LoginActivity.start(UiUtils.getContext());
                view.select(3);
                view.refresh();
            }

        }));
    }

    @Override
    public void addDisposable(Disposable subscription)
    {
        disposables.add(subscription);
    }

    @Override
    public void unsubscribe()
    {
        // clear disposes the pending request but leaves the composite usable if initView runs
        // again.
        disposables.clear();
    }
}
