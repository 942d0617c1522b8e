/*
 * Drives password reset. It validates the form, requests a verification code for the phone, runs a
 * 60-second countdown on the code button and submits the new password. Every request and the
 * countdown go into one CompositeDisposable, which getLayoutId clears. Submitting needs an earlier
 * successful code request in the same presenter, tracked by authCodeSent. Both flows show the
 * loading dialog and hide it on success and on error.
 */
package com.prirelix.lemai.ui.login_register.findpassword;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.prirelix.lemai.R;
import com.prirelix.lemai.data.response.CodeResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.BaseResponse;
import com.prirelix.lemai.network.api2.ApiClient;
import com.prirelix.lemai.utils.EncryptUtils;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.utils.ValidateUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class FindPasswordPresenterImpl implements FindPasswordContract.FindPasswordPresenter {

    private final FindPasswordContract.FindPasswordView view;
    /**
     * Set only when a code request succeeds and never reset, so one success allows any number of
     * submissions.
     */
    private boolean authCodeSent;
    /**
     * Holds every request and countdown subscription so they can be disposed together.
     */
    private final CompositeDisposable disposables;
    private final ApiClient api;

    /**
     * Registers itself with the view, so the fragment's click handlers reach this instance.
     */
    FindPasswordPresenterImpl(FindPasswordContract.FindPasswordView view) {
        this.view = view;
        this.view.setPresenter(this);
        this.disposables = new CompositeDisposable();
        this.api = new ApiClient();
    }

    @Override
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        this.disposables.add(disposable);
    }

    @Override
    public void getLayoutId() {
        // Clearing disposes pending requests and any running countdown, so their callbacks no
        // longer touch the view.
        this.disposables.clear();
    }

    @Override
    public void onGetAuthClick(TextView mTvGetAuth) {
        if (isPhoneInvalid()) {
            return;
        }
        view.showLoading();
        // Disabled before the request; it stays disabled until the countdown completes, whether
        // the request succeeds or fails.
        mTvGetAuth.setEnabled(false);
        sendAuthCode(mTvGetAuth);
    }

    @Override
    public void onSubmitClick(final Button mBtnSubmit) {
        if (isPhoneInvalid()) {
            return;
        }
        String authCode = view.getAuthCode();
        if (TextUtils.isEmpty(authCode)) {
            UiUtils.showToastRes(R.string.register_tip2);
            return;
        }
        String password = view.getPassword();
        // Minimum of six characters after trimming: "abc12" (5) is rejected and "abc123" (6)
        // passes.
        if (TextUtils.isEmpty(password)||password.length()<6) {
            UiUtils.showToastRes(R.string.change_login_password_tip1);
            return;
        }

        String passwordConfirm = view.getPasswordConfirm();
        if (TextUtils.isEmpty(passwordConfirm)) {
            UiUtils.showToastRes(R.string.change_login_password_tip2);
            return;
        }
        // Checked after both fields are non-empty, so an empty confirmation gets its own message
        // rather than the mismatch one.
        if (!password.equals(passwordConfirm)) {
            UiUtils.showToastRes(R.string.password_not_same);
            return;
        }


        // Checked last, so field errors are reported even before any code has been requested.
        if (!authCodeSent) {
            UiUtils.showToastRes(R.string.send_auth_code_not);
            return;
        }

        // Disabled while the request runs to block a duplicate submission, and re-enabled on both
        // success and error.
        mBtnSubmit.setEnabled(false);
        view.showLoading();
        // Arguments go in the order code, new password, phone.
        addDisposable(api.findPassword(authCode, password, view.getPhone()).subscribeWith(new ApiSubscriber() {
            @Override
            public void onNext(Object o) {
                onSuccess((BaseResponse) o);
            }

            public void onSuccess(BaseResponse result) {
                mBtnSubmit.setEnabled(true);
                view.hideLoading();
                UiUtils.showToastRes(R.string.change_succ);
                view.finishPage();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mBtnSubmit.setEnabled(true);
                view.hideLoading();
            }
        }));
    }

    @Override
    public void initView() {

    }

    private boolean isPhoneInvalid() {
        // Length must be exactly 11 before the format check runs. "1380000000" (10 digits) gets
        // the length message, and an 11-character string that fails ValidateUtils gets the format
        // message.
        if (TextUtils.isEmpty(view.getPhone()) || view.getPhone().length() != 11) {
            UiUtils.showToastRes(R.string.register_tip8);
            return true;
        }
        if (!ValidateUtils.isPhoneNumber(view.getPhone())) {
            UiUtils.showToastRes(R.string.register_tip7);
            return true;
        }
        return false;
    }

    private void sendAuthCode(final TextView mTvGetAuth) {
        String mobile = view.getPhone();
        // The token is the encrypted phone number with a fixed suffix appended, and it is sent
        // along with the phone.
        String token =  EncryptUtils.encrypt(mobile) + "SALT_PLACEHOLDER";
        addDisposable(api.getPhoneCode(mobile, token, "2").subscribeWith(new ApiSubscriber() {
            @Override
            public void onNext(Object o) {
                onSuccess((CodeResponse) o);
            }

            public void onSuccess(CodeResponse result) {
                authCodeSent = true;
                UiUtils.showToastRes(R.string.send_succ);
                view.hideLoading();
                startCountdown(mTvGetAuth);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideLoading();
                // The countdown also starts on failure, so the user waits 60 seconds before
                // retrying; authCodeSent stays unchanged.
                startCountdown(mTvGetAuth);
            }
        }));
    }

    private void startCountdown(final TextView mTvGetAuth) {
        // interval emits 0, 1, 2 and so on, once per second starting immediately, on the main
        // thread so the TextView can be updated directly.
        addDisposable(Flowable.interval(0L, 1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) {
                        // Turns tick n into seconds left: tick 0 shows 60 and tick 60 shows 0.
                        // take(61) keeps ticks 0 to 60, which is 61 values over 60 seconds, and
                        // then completes.
                        return 60 - aLong;
                    }
                })
                .take(61L)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        mTvGetAuth.setText(UiUtils.getFormattedString(R.string.second, new Object[]{aLong}));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // countdown errors are ignored
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        // Runs only on completion, restoring the button after the last value, 0,
                        // has been shown.
                        mTvGetAuth.setEnabled(true);
                        mTvGetAuth.setText(UiUtils.getString(R.string.try_again));
                    }
                }));
    }
}
