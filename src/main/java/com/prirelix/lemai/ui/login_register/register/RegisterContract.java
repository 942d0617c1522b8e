/*
 * Pairs the registration view and presenter: the view supplies form input, the WeChat Platform and
 * loading and close actions, while the presenter validates, sends requests and reports back
 * through those methods.
 */
package com.prirelix.lemai.ui.login_register.register;

import android.app.Activity;
import android.widget.Button;

import cn.sharesdk.framework.Platform;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.view.ExpandCornerTextView;

/**
 * 注册接口
 */
interface RegisterContract {
    /**
     * Getters return the current form text; getPlatform may return null when no third-party
     * account has been authorized.
     */
    interface RegisterView extends BaseView<RegisterPresenter> {

        /**
         * 是否同意
         */
        boolean isAgreed();

        /**
         * 获取电话号码
         */
        String getPhone();

        /**
         * 获取验证码
         */
        String getAuthCode();

        /**
         * 获取密码
         */
        String getPassword();

        /**
         * 获取邀请人电话
         */
        String getInvitePhone();

        /**
         * 获取微信信息
         */
        Platform getPlatform();

        /**
         * 关闭页面
         */
        void close();

        /**
         * 显示加载中
         */
        void showLoading();

        /**
         * 隐藏加载中
         */
        void hideLoading();

        /**
         * 显示绑定信息
         */
        void showWechatInfo();
    }

    interface RegisterPresenter extends BasePresenter {

        /**
         * 发送验证码
         */
        void sendAuthCode(ExpandCornerTextView button);

        /**
         * 注册
         */
        void register(Button button);

        /**
         * Reports whether the WeChat client is present on the device, checked before starting
         * third-party authorization.
         */
        boolean isWeChatInstalled(Activity activity);

        /**
         * 提交微信授权信息
         */
        void registerByWechat();
    }
}
