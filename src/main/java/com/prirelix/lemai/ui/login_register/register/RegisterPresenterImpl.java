/*
 * Runs the registration flow for a RegisterView. It validates the form, requests a verification
 * code and counts down 60 seconds on the code button. It then submits bindMobile with the phone,
 * code, password, invite phone, stored location and device id. thirdPartyType links the WeChat
 * steps to registration: registerByWechat sets it to 1 only when checkWeChatLogin succeeds, and
 * register sends the Platform's openid, unionid, name, icon and gender only while it is 1. Every
 * subscription, the countdown included, goes into one CompositeDisposable that getLayoutId clears.
 */
package com.prirelix.lemai.ui.login_register.register;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.widget.Button;

import cn.sharesdk.framework.Platform;

import com.prirelix.lemai.R;
import com.prirelix.lemai.data.response.CodeResponse;
import com.prirelix.lemai.network.BaseResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.api2.ApiClient;
import com.prirelix.lemai.utils.EncryptUtils;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.StringFormatUtils;
import com.prirelix.lemai.utils.AppUtils;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.utils.ValidateUtils;
import com.prirelix.lemai.view.ExpandCornerTextView;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class RegisterPresenterImpl implements RegisterContract.RegisterPresenter {

    private final RegisterContract.RegisterView view;
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private final ApiClient registerApi;
    /**
     * -1 before any WeChat check or after a failed one, 1 after checkWeChatLogin succeeds, and 0
     * once register has gone ahead without WeChat data.
     */
    private int thirdPartyType = -1;

    RegisterPresenterImpl(RegisterContract.RegisterView view) {
        this.view = view;
        this.view.setPresenter(this);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        registerApi = new ApiClient();
    }

    @Override
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        disposables.add(disposable);

    }

    @Override
    public void getLayoutId() {
        // Clearing also stops a running countdown before its completion step, which is the only
        // place the code button is re-enabled.
        disposables.clear();
    }

    @Override
    public void sendAuthCode(final ExpandCornerTextView button) {
        if (checkPhone()) {
            return;
        }
        view.showLoading();
        // The code button stays disabled until startCountdown completes, whether the request
        // succeeds or fails.
        button.setEnabled(false);
        requestAuthCode(button);
    }

    private boolean checkPhone() {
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

    private void requestAuthCode(final ExpandCornerTextView button) {
        String phone = view.getPhone();
        // The request carries the phone's EncryptUtils output with the fixed suffix "maila"
        // appended.
        String encrypt = EncryptUtils.encrypt(phone) + "maila";
        addDisposable(registerApi.getPhoneCode(phone, encrypt, "0").subscribeWith(new ApiSubscriber<CodeResponse>() {
            @Override
            public void onSuccess(CodeResponse data) {
                UiUtils.showToastRes(R.string.send_succ);
                view.hideLoading();
                startCountdown(button);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideLoading();
                // A failed request still starts the countdown, so the button cannot be pressed
                // again before the countdown ends.
                startCountdown(button);
            }
        }));
    }


    @Override
    public void register(final Button button) {
        // Checks run in order and stop at the first failure, each with its own toast: phone,
        // non-empty code, password of 6 or more characters, then the agreement checkbox.
        if (checkPhone()) {
            return;
        }
        String authCode = view.getAuthCode();
        if (TextUtils.isEmpty(authCode)) {
            UiUtils.showToastRes(R.string.register_tip2);
            return;
        }
        String password = view.getPassword();
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            UiUtils.showToastRes(R.string.register_tip3);
            return;
        }
        view.getInvitePhone();
        if (!view.isAgreed()) {
            UiUtils.showToastRes(R.string.register_tip9);
            return;
        }

        view.showLoading();
        button.setEnabled(false);

        // WeChat data goes out only when a platform exists and registerByWechat has set
        // thirdPartyType to 1. For example, after a failed check the value is -1, becomes 0 here,
        // and all five fields are sent as empty strings.
        Platform platform = view.getPlatform();
        String openId = "";
        String nickName = "";
        String headIcon = "";
        String sex = "";
        String unionId = "";
        if (platform != null && thirdPartyType == 1) {
            thirdPartyType = 1;
            openId = platform.getDb().get("openid");
            // The user name is URL-encoded before sending; gender "0" is sent as "1", and any
            // other value, null included, is sent as "2".
            nickName = StringFormatUtils.encodeUrl(platform.getDb().getUserName());
            headIcon = platform.getDb().getUserIcon();
            sex = "0".equals(platform.getDb().getUserGender()) ? "1":"2";
            unionId = platform.getDb().get("unionid");
        } else {
            thirdPartyType = 0;
        }

        String latitude = PrefsUtils.getLatitude(UiUtils.getContext());
        String longitude = PrefsUtils.getLongitude(UiUtils.getContext());
        String deviceId = AppUtils.getDeviceId();

        addDisposable(registerApi.bindMobile(latitude, longitude, view.getPhone(), authCode, password, view.getInvitePhone(), thirdPartyType, deviceId, openId, unionId, nickName, headIcon, sex).subscribeWith(new ApiSubscriber<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                // On success only the phone is stored as the account, and the page closes without
                // logging in.
                PrefsUtils.setAccount(UiUtils.getContext(), view.getPhone());
                UiUtils.showToastRes(R.string.register_succ);
                view.hideLoading();
                view.close();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideLoading();
                // The button is re-enabled only on error, because success closes the page.
                button.setEnabled(true);
            }
        }));

    }

    @Override
    public boolean isWeChatInstalled(Activity context) {
        // Same package scan as the login presenter: false for a null list or no match.
        List<PackageInfo> mPiAll = context.getPackageManager().getInstalledPackages(0);
        if (mPiAll != null) {
            for (int i = 0; i < mPiAll.size(); i++) {
                if (mPiAll.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void registerByWechat() {
        view.showLoading();

        // Needs a non-null platform from the view, since getDb is called on it directly.
        Platform platform = view.getPlatform();
        String userId = platform.getDb().get("unionid");
        String openid = platform.getDb().get("openid");
        addDisposable(registerApi.checkWeChatLogin(openid, userId).subscribeWith(new ApiSubscriber<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                view.hideLoading();
                view.showWechatInfo();
                // Only a successful check makes register include the WeChat fields.
                thirdPartyType = 1;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideLoading();
                // The platform now holds the refused WeChat: none goes with the register.
                thirdPartyType = -1;
            }
        }));
    }

    private void startCountdown(final ExpandCornerTextView button) {
        // Emits 0, 1, 2 and so on each second on the main thread; map turns these into 60, 59 and
        // so on down to 0, and take(61) stops after 0. The label therefore counts down for 60
        // seconds and then the completion action runs.
        addDisposable(Flowable.interval(0L, 1L, TimeUnit.SECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) {
                        return 60 - aLong;
                    }
                })
                .take(61L)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // 倒计时中置灰
                        button.setStokeColor(-6710887);
                        button.setTextColor(-6710887);
                        // The label shows the remaining seconds through the second1 format, 60 on
                        // the first tick and 0 on the last.
                        button.setText(UiUtils.getFormattedString(R.string.second1, aLong));
                    }
                }, new Consumer<Throwable>() {
                    // Errors from the interval are ignored, and in that case the button stays
                    // disabled, since only completion re-enables it.
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }, new io.reactivex.functions.Action() {
                    @Override
                    public void run() {
                        // 倒计时结束，恢复主题色
                        button.setEnabled(true);
                        button.setStokeColor(-114858);
                        button.setTextColor(-114858);
                        button.setText(UiUtils.getString(R.string.try_again));
                    }
                }));
    }


    @Override
    public void initView() {

    }

}
