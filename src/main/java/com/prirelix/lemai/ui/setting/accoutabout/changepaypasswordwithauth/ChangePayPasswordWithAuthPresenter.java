/*
 * Drives the auth-code step. sendAuthCode asks the account API for a code for the stored account,
 * then runs a 60-second countdown on the button. verifyAuthCode sends the entered code with the
 * token, uid and account for checking. Every request and the countdown go into one composite, so
 * unsubscribe stops them together. A successful verification hands control to the view's
 * navigateToNextStep.
 */
package com.prirelix.lemai.ui.setting.accoutabout.changepaypasswordwithauth;

import android.text.TextUtils;
import android.widget.TextView;

import com.prirelix.lemai.R;
import com.prirelix.lemai.data.response.CodeResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.BaseResponse;
import com.prirelix.lemai.network.api2.ApiClient;
import com.prirelix.lemai.utils.EncryptUtils;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class ChangePayPasswordWithAuthPresenter implements ChangePayPasswordWithAuthContract.ChangePayPasswordWithAuthPresenterApi {
    private final ChangePayPasswordWithAuthContract.ChangePayPasswordWithAuthView view;
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private final ApiClient accountApi;
    ChangePayPasswordWithAuthPresenter(ChangePayPasswordWithAuthContract.ChangePayPasswordWithAuthView view) {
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
        disposables.clear();
    }


    @Override
    public void sendAuthCode(final TextView tv_get_auth) {
        view.showLoading();//显示加载框
        // The button is disabled before the request and only re-enabled when the countdown
        // completes, so repeated taps cannot queue more sends.
        tv_get_auth.setEnabled(false);
        String account = PrefsUtils.getAccount(UiUtils.getContext());
        // The request key is the encrypted account with a fixed suffix appended.
        String key = EncryptUtils.encrypt(account) + "maila";
        addDisposable(accountApi.getPhoneCode(account,key,"1")
                .subscribeWith(new ApiSubscriber<CodeResponse>() {


                    public void onNext(CodeResponse codeResponse) {
                        UiUtils.showToastRes(R.string.send_succ);
                        view.hideLoading();
                        startCountdown(tv_get_auth);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideLoading();
                        // The countdown starts on failure too, so the button stays disabled for
                        // the full interval even when no code was sent.
                        startCountdown(tv_get_auth);
                    }
                }));

    }

    @Override
    public void verifyAuthCode() {
        // The code is trimmed, so an entry of only spaces counts as empty and is rejected here
        // with a toast.
        if (TextUtils.isEmpty(view.getAuthCode())) {
            UiUtils.showToastRes(R.string.auth_code_hint);
            return;
        }
        // Only the loading dialog is shown; the next button stays enabled during the request.
        view.showLoading();
        String token = PrefsUtils.getToken(UiUtils.getContext());
        String uid = PrefsUtils.getUid(UiUtils.getContext());
        // 验证码由服务器校验
        addDisposable(accountApi.validateCode(token, uid, view.getAuthCode(), PrefsUtils.getAccount(UiUtils.getContext()), "1")
                .subscribeWith(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        view.hideLoading();
                        view.navigateToNextStep();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the user stays on this step and can edit the code and tap
                        // next again.
                        view.hideLoading();
                    }
                }));
    }

    /**
     * 开始倒计时（主要用于发送验证码的按钮）
     */
    private void startCountdown(final TextView tvGetCode) {
        // Traced through: interval emits 0, 1, 2 and so on, starting immediately. map turns each n
        // into 60 - n, and take(61) keeps 60 down to 0. The label therefore shows 60 through 0
        // over about a minute, and then the stream completes.
        final long countdownSeconds = 60L;

        // Added to the composite so unsubscribe also stops a countdown that is still running.
        addDisposable(Flowable.interval(0L, 1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return countdownSeconds - aLong;
                    }
                })
                .take(countdownSeconds+1)
                .subscribe(new Consumer<Long>() {
                       @Override
                       public void accept(Long aLong) throws Exception {
                           // This runs on the main thread because interval was given that
                           // scheduler, so the label can be set directly.
                           tvGetCode.setText(UiUtils.getFormattedString(R.string.second, new Object[]{aLong}));
                       }
                   },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        },
                        new io.reactivex.functions.Action() {
                            @Override
                            public void run() throws Exception {
                                // Completion after the 0 tick re-enables the button and replaces
                                // the count with the try-again text.
                                tvGetCode.setEnabled(true);
                                tvGetCode.setText(UiUtils.getString(R.string.try_again));
                            }
                        }));

    }
}
