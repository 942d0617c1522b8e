/*
 * Drives phone verification: it requests an SMS code for the view's phone, then runs a 60-to-0
 * countdown on the send button, and it checks the typed code against the server for the signed-in
 * user. Every request and the countdown are added to one CompositeDisposable, so clearing it
 * cancels all of them together. Success on the check sends the view on to the phone-change page.
 */
package com.prirelix.lemai.ui.setting.accoutabout.verityphone;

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
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class VerityPhonePresenterImpl implements VerityPhoneContract.VerityPhonePresenter {

    private final VerityPhoneContract.VerityPhoneView view;
    private final CompositeDisposable disposables;
    private final ApiClient api;
    VerityPhonePresenterImpl(VerityPhoneContract.VerityPhoneView view) {
        this.view = view;
        // Registering on the view here is what lets the fragment's clicks reach this presenter.
        this.view.setPresenter(this);
        this.disposables = new CompositeDisposable();
        this.api= new ApiClient();
    }

    @Override
    public void addDisposable(Disposable disposable) {
        this.disposables.add(disposable);
    }

    @Override
    public void getLayoutId() {
        disposables.clear();
    }

    @Override
    public void initView() {
    }

    @Override
    public void sendAuthCode(TextView submitView) {
        view.showLoading();
        // Disabling the button right away blocks a second request; it is enabled again only when
        // the countdown completes.
        submitView.setEnabled(false);
        final  String mTel =  view.getPhone();
        // The key is built from the phone number through EncryptUtils, with a fixed suffix
        // appended to the result.
        final  String mKey= EncryptUtils.encrypt(mTel)+"maila";
        addDisposable(api.getPhoneCode(mTel,mKey,"1").subscribeWith(new ApiSubscriber<CodeResponse>() {
            @Override
            public void onNext(CodeResponse codeResponse) {
                UiUtils.showToastRes(R.string.send_succ);
                view.hideLoading();
                // Both success and failure start the countdown, so the button stays disabled for
                // the full count either way.
                startCountdown(submitView);
            }
            @Override
            public void onError(Throwable tb) {
                super.onError(tb);
                view.hideLoading();
                startCountdown(submitView);
            }
        }));
    }

    @Override
    public void submit() {
        // Only an empty code is rejected here, with a toast and no request; the code's length is
        // not checked.
        if (TextUtils.isEmpty(view.getAuthCode())) {
            UiUtils.showToastRes(R.string.auth_code_hint);
            return;
        }

        view.showLoading();

        final String mToken = PrefsUtils.getToken(UiUtils.getContext());
        final String mUid = PrefsUtils.getUid(UiUtils.getContext());

        // Sends the token, the uid, the trimmed code and the phone, which is the saved account or
        // the typed text.
        addDisposable(api.validateCode(mToken,mUid,view.getAuthCode(),view.getPhone(),"1").subscribeWith(new ApiSubscriber<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                view.hideLoading();
                view.navigateToChangePhone();
            }

            @Override
            public void onError(Throwable tb) {
                super.onError(tb);
                // On failure only the loading is hidden; the typed code is kept so the user can
                // correct it and submit again.
                view.hideLoading();
            }
        }));
    }

    /*60秒倒计时，结束后恢复按钮*/
    private void startCountdown(final TextView submitView) {
        // interval emits 0, 1, 2 and so on, one per second, starting at once on the main thread,
        // and take keeps 61 emissions; the text therefore shows 60, 59, down to 0 over about 60
        // seconds, and then completion runs.
        addDisposable(
                Flowable.interval(0L, 1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .map(new Function<Long, Long>() {
                            @Override
                            public Long apply(Long aLong) {
                                // Turns the tick count into the seconds left: tick 0 shows 60 and
                                // tick 60 shows 0.
                                return 60 - aLong;
                            }
                        })
                        .take(61L)
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) {
                                // Each value is formatted into the second string resource and
                                // written as the button's text.
                                submitView.setText(UiUtils.getFormattedString(R.string.second, aLong));
                            }
                        }, new Consumer<Throwable>() {
                            // Errors are swallowed here, so a failed countdown leaves the button
                            // disabled with its last text.
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        }, new Action() {
                            @Override
                            public void run() {
                                // Runs only after all 61 values, so the button is enabled again
                                // exactly when the text changes to the try-again label.
                                submitView.setEnabled(true);
                                submitView.setText(UiUtils.getString(R.string.try_again));
                            }
                        }));
    }
}
