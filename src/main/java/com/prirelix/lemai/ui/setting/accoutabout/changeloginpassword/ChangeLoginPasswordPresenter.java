/*
 * Validates the two entered passwords, then sends the new one with the stored token and uid
 * through the account API. Loading is shown and the submit button is disabled until the request
 * ends. The request goes into a composite so unsubscribe can cancel it. The constructor registers
 * itself with the view, so creating it is enough to wire the screen.
 */
package com.prirelix.lemai.ui.setting.accoutabout.changeloginpassword;

import android.text.TextUtils;
import android.widget.TextView;

import com.prirelix.lemai.R;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.BaseResponse;
import com.prirelix.lemai.network.api2.ApiClient;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

import io.reactivex.disposables.Disposable;

public class ChangeLoginPasswordPresenter implements ChangeLoginPasswordContract.ChangeLoginPasswordPresenterApi {

    private final ChangeLoginPasswordContract.ChangeLoginPasswordView view;
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private final ApiClient accountApi;

    ChangeLoginPasswordPresenter(ChangeLoginPasswordContract.ChangeLoginPasswordView view) {
        this.view = view;
        view.setPresenter(this);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        accountApi = new ApiClient();
    }

    @Override
    public void addDisposable(Disposable bd) {
        disposables.add(bd);
    }

    @Override
    public void initView() {

    }

    @Override
    public void unsubscribe() {
        // clear disposes any pending request but leaves the composite usable, so later submits can
        // still be tracked.
        disposables.clear();
    }

    @Override
    public void submit(final TextView tv_submit) {
        if (TextUtils.isEmpty(view.getPassword())) {
            UiUtils.showToastRes(R.string.change_login_password_tip1);
            return;
        }
        if (TextUtils.isEmpty(view.getPasswordConfirm())) {
            UiUtils.showToastRes(R.string.change_login_password_tip2);
            return;
        }
        // Trimmed values are compared, so "abc " and "abc" count as matching. The checks run in
        // order and each returns, so only the first failure shows a toast.
        if (!view.getPasswordConfirm().equals(view.getPassword())) {
            UiUtils.showToastRes(R.string.password_not_same);
            return;
        }
        view.showLoading();//显示加载框
        // The button is disabled before the call so it cannot send the request twice. Both
        // callbacks re-enable it.
        tv_submit.setEnabled(false);

        String token = PrefsUtils.getToken(UiUtils.getContext());
        String uid = PrefsUtils.getUid(UiUtils.getContext());
        // The password is read again here, after validation, and its trimmed value is what gets
        // sent.
        addDisposable(accountApi.setUserPass(token, uid, view.getPassword(), "0")
                .subscribeWith(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideLoading();
                        tv_submit.setEnabled(true);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        view.hideLoading();
                        tv_submit.setEnabled(true);
                        UiUtils.showToastRes(R.string.change_succ);
                        view.closePage();
                    }
                })
        );
    }
}
