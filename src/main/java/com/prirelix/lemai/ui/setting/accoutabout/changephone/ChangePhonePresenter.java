/*
 * Validates the form and runs the two network calls of a phone change. sendAuthCode checks the
 * phone, requests a code and then runs a 60-second countdown on the send button. submitChange
 * checks the phone and code, sends them with the stored token and uid, and on success saves the
 * phone as the account and closes the page. Every subscription, the countdown included, goes into
 * one CompositeDisposable, so unsubscribe stops pending requests and a running countdown together.
 */
package com.prirelix.lemai.ui.setting.accoutabout.changephone;

import android.text.TextUtils;
import android.widget.TextView;

import com.prirelix.lemai.R;
import com.prirelix.lemai.data.response.CodeResponse;
import com.prirelix.lemai.network.BaseResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.api2.ApiClient;
import com.prirelix.lemai.utils.EncryptUtils;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.ValidateUtils;
import com.prirelix.lemai.utils.UiUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class ChangePhonePresenter implements ChangePhoneContract.Presenter {
    private final ChangePhoneContract.View view;
    private final CompositeDisposable compositeDisposable;
    private final ApiClient accountApi;

    ChangePhonePresenter(ChangePhoneContract.View view) {

        this.view = view;
        // Registering here is how the fragment gets its presenter; the activity keeps no reference
        // to it.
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
        // clear disposes the current subscriptions but leaves the container usable, so later
        // addDisposable calls still take effect.
        compositeDisposable.clear();
    }

    @Override
    public void sendAuthCode(final TextView button) {
        // Checked before the format test so an empty field gets its own message rather than the
        // invalid-number one.
        if (TextUtils.isEmpty(view.getPhone())) {
            UiUtils.showToastRes(R.string.change_phone_tip2);
            return;
        }
        if (!ValidateUtils.isPhoneNumber(view.getPhone())) {
            UiUtils.showToastRes(R.string.change_phone_tip3);
            return;
        }
        view.showLoading();

        // The button stays disabled from here until the countdown completes, which blocks repeat
        // requests while one is pending or counting down.
        button.setEnabled(false);
        //发送验证码
        String phone = view.getPhone();
        // The request carries a value derived from the phone: EncryptUtils.encrypt's result with a
        // fixed suffix appended.
        String code = EncryptUtils.encrypt(phone) + "maila";
        addDisposable(accountApi.getPhoneCode(phone, code, "1")
                .subscribeWith(new ApiSubscriber<CodeResponse>() {
                    @Override
                    public void onNext(CodeResponse codeResponse) {
                        UiUtils.showToastRes(R.string.send_succ);
                        view.hideLoading();
                        startCountdown(button);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideLoading();
                        // The countdown also starts on failure, so the button is re-enabled only
                        // after the same wait as on success.
                        startCountdown(button);
                    }
                }));

    }

    private void startCountdown(final TextView button) {
        // Ticks start at once and then repeat every second on the main thread, so the setText
        // calls below run on the UI thread.
        addDisposable(Flowable.interval(0L, 1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) {
                        // Turns the tick index into seconds left: tick 0 shows 60, tick 1 shows 59
                        // and tick 60 shows 0. take(61) then ends the stream after that 0 tick,
                        // about 60 seconds in.
                        return 60 - aLong;
                    }
                })
                .take(61L)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        button.setText(UiUtils.getFormattedString(R.string.second, aLong));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }, new Action() {
                    @Override
                    public void run() {
                        // Runs only on completion after the final tick, restoring the enabled
                        // state and a try-again label; if unsubscribe disposes the countdown
                        // first, this does not run.
                        button.setEnabled(true);
                        button.setText(UiUtils.getString(R.string.try_again));
                    }
                }));
    }

    @Override
    public void submitChange() {
        if (TextUtils.isEmpty(view.getPhone())) {
            UiUtils.showToastRes(R.string.change_phone_tip2);
            return;
        }
        if (!ValidateUtils.isPhoneNumber(view.getPhone())) {
            UiUtils.showToastRes(R.string.change_phone_tip3);
            return;
        }
        // The auth code is only checked for presence here, not for length or format.
        if (TextUtils.isEmpty(view.getAuthCode())) {
            UiUtils.showToastRes(R.string.auth_code_hint);
            return;
        }
        view.showLoading();
        // Token and uid come from stored preferences and are sent along with the code and phone.
        String token = PrefsUtils.getToken(UiUtils.getContext());
        String uid = PrefsUtils.getUid(UiUtils.getContext());
        addDisposable(accountApi.validateCode(token, uid, view.getAuthCode(), view.getPhone(), "2")
                .subscribeWith(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // The phone is read from the field again at response time, so the stored
                        // account is whatever the field holds then.
                        PrefsUtils.setAccount(UiUtils.getContext(), view.getPhone());
                        UiUtils.showToastRes(R.string.change_succ);
                        view.hideLoading();
                        // closePage finishes the activity, ending the screen after a successful
                        // change.
                        view.closePage();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the page stays open; ApiSubscriber's own onError handling
                        // runs before the loading dialog is hidden.
                        view.hideLoading();
                    }
                }));

    }

    @Override
    public void subscribe() {
    }
}
