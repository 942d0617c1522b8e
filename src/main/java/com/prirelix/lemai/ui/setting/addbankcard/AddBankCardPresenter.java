/*
 * Drives the add-card form. submitBankCard validates what the view reports and posts it with the
 * saved user id and token. sendAuthCode checks the phone number, starts a sixty-second resend
 * countdown on the tapped label and requests a verification code. Every request and the countdown
 * are held in one CompositeDisposable, so clearDisposables stops them all at once. While a request
 * runs, the loading dialog is shown and the triggering control is disabled, and both are restored
 * in onNext or onError.
 */
package com.prirelix.lemai.ui.setting.addbankcard;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.prirelix.lemai.R;
import com.prirelix.lemai.data.response.CodeResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.BaseResponse;
import com.prirelix.lemai.network.api2.ApiClient;
import com.prirelix.lemai.utils.EncryptUtils;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.utils.ValidateUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Flowable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * 描述：添加银行卡逻辑层
 */
public class AddBankCardPresenter implements AddBankCardContract.Presenter {
    private final AddBankCardContract.View view;
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private final ApiClient bankCardApi;
    /**
     * The current countdown, kept so that a new one can replace it.
     */
    private io.reactivex.disposables.Disposable countdown;

    AddBankCardPresenter(AddBankCardContract.View view) {
        this.view = view;
        // Registers itself with the view here, so constructing the presenter is all a host needs
        // to do to connect the two.
        this.view.setPresenter(this);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        bankCardApi = new ApiClient();
    }

    @Override
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void clearDisposables() {
        // clear disposes every held subscription but, unlike dispose, leaves the composite usable
        // for later adds.
        disposables.clear();
    }

    /**
     * 提交银行卡数据
     */
    @Override
    public void submitBankCard(final Button button) {
        String userId = PrefsUtils.getUid(UiUtils.getContext());
        String token = PrefsUtils.getToken(UiUtils.getContext());
        String phone = view.getPhoneNum();
        String authCode = view.getAuthCode();
        String cardName = view.getCardName();
        String cardNum = view.getCardNum();
        String bankCode = view.getBankCode();
        String openCardZ = view.getOpenCardZ();
        final String flag = "0";
        // The phone is checked first; isPhoneInvalid shows its own toast, so returning is enough.
        if (isPhoneInvalid()) {
            return;
        }
        if (TextUtils.isEmpty(authCode) || TextUtils.isEmpty(cardName)
                || TextUtils.isEmpty(cardNum) || TextUtils.isEmpty(openCardZ)
                || TextUtils.isEmpty(flag)) {
            UiUtils.showToastRes(R.string.Please_improve_information);
            return;
        }
        // The format check runs only after every field is non-empty, so an empty card number gets
        // the generic incomplete-information toast rather than add_bank_tip.
        if (!ValidateUtils.isBankCard(cardNum)) {
            UiUtils.showToastRes(R.string.add_bank_tip);
            return;
        }
        // The loading dialog and the disabled button block a second submit while the request is
        // pending; both callbacks below undo them.
        view.showLoading();
        button.setEnabled(false);
        final String voucherName = "\u50a8\u84c4\u5361";
        // bankCode is not part of the emptiness check above; when no bank was picked, it is sent
        // as null.
        addDisposable(bankCardApi.saveBankCard(userId, token, phone, authCode, cardName, "IDCard", cardNum, bankCode, voucherName, openCardZ, flag).subscribeWith(new ApiSubscriber<BaseResponse>() {
            @Override
            public void onNext(BaseResponse bankCardResponse) {
                UiUtils.showToastRes(R.string.add_success);
                view.hideLoading();
                button.setEnabled(true);
                // closePage runs after the UI is restored and ends the flow on success.
                view.closePage();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideLoading();
                // On failure the page stays open with the input intact, so the user can correct it
                // and submit again.
                button.setEnabled(true);
            }
        }));
    }

    @Override
    public void sendAuthCode(TextView tv_auth) {
        if (isPhoneInvalid()) {
            return;
        }
        // The label stays disabled until the countdown completes or the request fails, so taps
        // during the wait do nothing.
        tv_auth.setEnabled(false);
        requestAuthCode(tv_auth);
    }

    private void requestAuthCode(final TextView tv_auth) {
        view.showLoading();
        String phone = view.getPhoneNum();
        //校验串：手机号加密后拼接固定后缀
        String encryptSecretKey = EncryptUtils.encrypt(phone) + "maila";
        // The countdown starts before the reply arrives, so the timer text appears at once rather
        // than after the network round trip.
        startCountdown(tv_auth);
        addDisposable(bankCardApi.getPhoneCode(phone, encryptSecretKey, "1").subscribeWith(new ApiSubscriber<CodeResponse>() {
            @Override
            public void onNext(CodeResponse codeResponse) {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed request re-enables the label, so another code can be requested without
                // waiting.
                tv_auth.setEnabled(true);
                view.hideLoading();
            }
        }));
    }

    /**
     * 手机号无效时提示并返回true
     */
    private boolean isPhoneInvalid() {
        // Length is checked before the pattern. An empty or 10-digit entry shows register_tip8,
        // while 11 characters that fail isPhoneNumber show register_tip7. Each getPhoneNum call
        // re-reads and trims the field.
        if (TextUtils.isEmpty(view.getPhoneNum())
                || view.getPhoneNum().length() != 11) {
            UiUtils.showToastRes(R.string.register_tip8);
            return true;
        } else if (!ValidateUtils.isPhoneNumber(view.getPhoneNum())) {
            UiUtils.showToastRes(R.string.register_tip7);
            return true;
        }
        return false;
    }

    /**
     * 发送验证码之后，60秒后可再次发送
     */
    private void startCountdown(final TextView tv_auth) {
        // CompositeDisposable.remove also disposes the old timer, so two countdowns never write to
        // the same label.
        if (countdown != null) {
            disposables.remove(countdown);
        }
        // Emits on the main thread with no initial delay, so the subscriber can update the label
        // directly, starting right away.
        addDisposable(countdown = Flowable.interval(0L, 1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long item) {
                        return 60 - item;
                    }
                }).take(60L + 1)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long num) {
                        tv_auth.setText(UiUtils.getFormattedString(R.string.second,num));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }, new Action() {
                    @Override
                    public void run() {
                        // Runs once after the last tick and restores the label so a new code can
                        // be requested.
                        tv_auth.setEnabled(true);
                        tv_auth.setText(UiUtils.getString(R.string.try_again));
                    }
                }));
    }

    /**
     * Has nothing to prepare; the fragment calls it from its own initView.
     */
    @Override
    public void initView() {
    }
}
