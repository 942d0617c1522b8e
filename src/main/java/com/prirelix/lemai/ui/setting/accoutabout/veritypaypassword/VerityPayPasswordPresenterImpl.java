/*
 * Checks the typed pay password against the server for the signed-in user. A six-character value
 * is sent with the saved token and uid; success moves the view on to the password-change page, and
 * failure clears the input. The submit button is disabled while the request is in flight, and the
 * subscription is tracked in a CompositeDisposable.
 */
package com.prirelix.lemai.ui.setting.accoutabout.veritypaypassword;

import android.text.TextUtils;
import android.widget.TextView;

import com.prirelix.lemai.R;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.BaseResponse;
import com.prirelix.lemai.network.api2.ApiClient;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class VerityPayPasswordPresenterImpl implements VerityPayPasswordContract.VerityPayPasswordPresenter {

    private final VerityPayPasswordContract.VerityPayPasswordView view;
    private final CompositeDisposable disposables;
    private final ApiClient api;

    /**
     * Construction is all the wiring there is: setPresenter hands this instance to the view, and
     * the view then calls it on clicks.
     */
    VerityPayPasswordPresenterImpl(VerityPayPasswordContract.VerityPayPasswordView view) {
        this.view = view;
        this.view.setPresenter(this);
        this.disposables = new CompositeDisposable();
        this.api= new ApiClient();
    }

    @Override
    public void addDisposable(Disposable disposable) {
        this.disposables.add(disposable);
    }

    /**
     * Disposes every tracked subscription, which drops any pending request; the composite can
     * still accept new ones afterwards.
     */
    @Override
    public void getLayoutId() {
        disposables.clear();
    }

    @Override
    public void initView() {

    }

    @Override
    public void submitPayPassword(TextView submitView) {
        // An empty value or any length other than six shows a toast and sends nothing; for
        // example, "12345" stops here and the button stays enabled.
        if (TextUtils.isEmpty(view.getPayPassword()) ||
                view.getPayPassword().length() != 6) {
            UiUtils.showToastRes(R.string.verity_pay_password_tip);
            return;
        }

        // The button is disabled before the request, so it cannot be submitted again until one of
        // the callbacks below enables it.
        view.showLoading();
        submitView.setEnabled(false);

        String token = PrefsUtils.getToken(UiUtils.getContext());
        String mUid = PrefsUtils.getUid(UiUtils.getContext());
        // The token and uid are read fresh from preferences on each submit; the password is read
        // from the view again rather than cached.
        addDisposable(api.confirmUserPass(token,mUid,view.getPayPassword(),"1").subscribeWith(new ApiSubscriber<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // On success the loading is hidden and the button enabled before navigating,
                // because navigating finishes the activity.
                view.hideLoading();
                submitView.setEnabled(true);
                view.navigateToChangePayPassword();
            }

            @Override
            public void onError(Throwable tb) {
                // The base subscriber's error handling runs first; then the input is cleared so a
                // wrong password has to be typed again.
                super.onError(tb);
                view.hideLoading();
                submitView.setEnabled(true);
                view.clearPassword();
            }
        }));
    }

}
