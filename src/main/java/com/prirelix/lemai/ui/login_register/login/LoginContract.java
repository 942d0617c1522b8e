/*
 * Pairs the login view and presenter. The view supplies the phone and password input, loading and
 * finish controls, and its host activity. The presenter handles password login, third-party
 * platform login and a check for whether WeChat is installed.
 */
package com.prirelix.lemai.ui.login_register.login;

import android.app.Activity;
import android.widget.Button;

import cn.sharesdk.framework.Platform;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;

interface LoginContract {
    interface LoginView extends BaseView<LoginPresenter> {
        String getPhone();
        String getPassword();
        void finishPage();
        void showLoading();
        void hideLoading();
        Activity getHostActivity();
    }

    interface LoginPresenter extends BasePresenter {
        void onLoginClick(Button mBtnLogin);
        void loginWithPlatform(Platform platform);
        boolean isWechatInstalled(Activity activity);
    }
}
