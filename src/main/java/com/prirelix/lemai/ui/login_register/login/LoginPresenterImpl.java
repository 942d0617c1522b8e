/*
 * Drives the login screen for a LoginView: it validates phone and password, calls ApiClient for
 * password or third-party login, and on success stores the returned account data in PrefsUtils,
 * posts FlagRecord(true) on EventBus and finishes the page. Every request goes into one
 * CompositeDisposable. A third-party login answered with code -1 parks the Platform in
 * SettingsManager and opens RegisterActivity, whose fragment reads it back. initView resets that
 * slot and the stored user info first.
 */
package com.prirelix.lemai.ui.login_register.login;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.widget.Button;

import cn.sharesdk.framework.Platform;

import com.prirelix.lemai.R;
import com.prirelix.lemai.data.event.FlagRecord;
import com.prirelix.lemai.data.response.LoginResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.api2.ApiClient;
import com.prirelix.lemai.ui.login_register.register.RegisterActivity;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.SettingsManager;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.utils.ValidateUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenterImpl implements LoginContract.LoginPresenter {

    private final LoginContract.LoginView view;
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private final ApiClient loginApi;

    LoginPresenterImpl(LoginContract.LoginView view) {
        this.view = view;
        // Registers this presenter with the view during construction, so the view can call into it
        // as soon as the constructor returns.
        this.view.setPresenter(this);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        loginApi = new ApiClient();
    }

    @Override
    public void initView() {
        // Starts from a logged-out state: wipes saved user info, drops any Platform left from an
        // earlier third-party attempt, and posts FlagRecord(false) so EventBus subscribers see the
        // logged-out flag.
        PrefsUtils.clearUserInfo(UiUtils.getContext());
        SettingsManager.getInstance().setSharePlatform(null);
        EventBus.getDefault().post(new FlagRecord(false));
    }

    @Override
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        disposables.add(disposable);

    }

    @Override
    public void getLayoutId() {
        // Disposing the subscriptions cancels any login request in flight, so its callbacks no
        // longer hide loading or re-enable the button.
        disposables.clear();
    }

    @Override
    public boolean isWechatInstalled(Activity context) {
        // Scans every installed package for the WeChat package name; a null list or no match gives
        // false.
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
    public void onLoginClick(Button button) {
        // checkPhone returns true when the phone is invalid, after it has shown its own toast, so
        // true means stop here.
        if (checkPhone()) {
            return;
        }
        String password = view.getPassword();
        // Passwords need at least 6 characters; for example "12345" gets the login_tip5 toast and
        // no request is sent.
        if (!TextUtils.isEmpty(password) && password.length() >= 6) {
            view.showLoading();
            // The button stays disabled while the request runs and is re-enabled only on error; on
            // success the page finishes instead.
            button.setEnabled(false);
            // Latitude and longitude are read from stored preferences, not from a fresh location
            // lookup, and are sent with the login request.
            String latitude = PrefsUtils.getLatitude(UiUtils.getContext());
            String longitude = PrefsUtils.getLongitude(UiUtils.getContext());
            addDisposable(loginApi.login(latitude, longitude, password, view.getPhone()).subscribeWith(new ApiSubscriber<LoginResponse>() {
                @Override
                public void onSuccess(LoginResponse data) {
                    view.hideLoading();
                    onLoginSuccess(data);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    view.hideLoading();
                    button.setEnabled(true);
                }
            }));
        } else {
            UiUtils.showToastRes(R.string.login_tip5);
        }
    }

    /**
     * Copies each field of the response's data into preferences, along with the password still
     * typed in the view, before posting FlagRecord(true) and closing the page, so FlagRecord
     * subscribers can read the stored values.
     */
    private void onLoginSuccess(LoginResponse data) {
        UiUtils.showToastRes(R.string.login_succ);
        PrefsUtils.setAccount(UiUtils.getContext(), data.getData().getAccount());
        PrefsUtils.setUid(UiUtils.getContext(), String.valueOf(data.getData().getUid()));
        PrefsUtils.setToken(UiUtils.getContext(), data.getData().getToken());
        PrefsUtils.setAvatar(UiUtils.getContext(),data.getData().getAvatar());
        PrefsUtils.setNickName(UiUtils.getContext(), data.getData().getNickName());
        PrefsUtils.setPayPassword(UiUtils.getContext(), data.getData().getPayPassword());
        PrefsUtils.setLoginPassword(UiUtils.getContext(), view.getPassword());
        PrefsUtils.putString(UiUtils.getContext(), "real_name", data.getData().getRealName(), true);
        EventBus.getDefault().post(new FlagRecord(true));
        view.finishPage();
    }

    @Override
    public void loginWithPlatform(final Platform platform) {
        view.showLoading();
        // The unionid and openid are read from the platform's stored auth data and sent as the
        // login pair.
        String userId = platform.getDb().get("unionid");
        String openid = platform.getDb().get("openid");
        addDisposable(loginApi.weChatLogin(openid, userId).subscribeWith(new ApiSubscriber<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                view.hideLoading();
                onLoginSuccess(response);
            }

            @Override
            protected boolean shouldToast(int code, String message) {
                view.hideLoading();
                if (code == -1) {
                    SettingsManager.getInstance().setSharePlatform(platform);

                    //跳转到注册界面
                    RegisterActivity.start(view.getHostActivity());

                }
                return false;
            }
        }));
    }

    private boolean checkPhone() {
        // Requires exactly 11 characters before the ValidateUtils pattern check: an empty or
        // wrong-length number gets register_tip8, a number of the right length that fails the
        // check gets register_tip7.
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
}
