/*
 * Checks the entered login password locally, then sends it with the stored token and uid for
 * confirmation. On success it tells the view to open the change-password screen. A single
 * CompositeDisposable holds the request so unsubscribe can cancel it.
 */
package com.prirelix.lemai.ui.setting.accoutabout.verityloginpassword;

import android.text.TextUtils;
import android.widget.TextView;

import com.prirelix.lemai.R;
import com.prirelix.lemai.network.BaseResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.api2.ApiClient;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class VerityLoginPasswordPresenter implements VerityLoginPasswordContract.Presenter {
    private final VerityLoginPasswordContract.View view;
    private final CompositeDisposable compositeDisposable;
    private final ApiClient accountApi;

    VerityLoginPasswordPresenter(VerityLoginPasswordContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        compositeDisposable = new CompositeDisposable();
        accountApi = new ApiClient();
    }

    @Override
    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    @Override
    public void unsubscribe() {
        compositeDisposable.clear();
    }

    @Override
    public void verifyPassword(final TextView button) {
        String password = view.getPassword();

        // Rejects short input before any request: a password that trims to five characters, such
        // as "abc12", gets the login_tip5 toast.
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            UiUtils.showToastRes(R.string.login_tip5);
            return;
        }
        view.showLoading();
        // Disabling the button during the request stops a second submission; both callbacks
        // re-enable it.
        button.setEnabled(false);
        String token = PrefsUtils.getToken(UiUtils.getContext());
        String uid = PrefsUtils.getUid(UiUtils.getContext());
        // The password is read from the view again here; it returns the same trimmed text checked
        // above unless the field changed in between.
        addDisposable(accountApi.confirmUserPass(token, uid, view.getPassword(),"0")
                .subscribeWith(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        view.hideLoading();
                        button.setEnabled(true);
                        // Navigation comes last, after the loading dialog is hidden and the button
                        // is restored.
                        view.navigateToChangePassword();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideLoading();
                        button.setEnabled(true);
                    }
                }));
    }

    @Override
    public void subscribe() {
    }
}
