/*
 * Base subscriber for API flows. Each emitted item is passed to onSuccess, and each error is
 * logged; a NetException may also reset the session and show a toast.
 */
package com.prirelix.lemai.network;

import com.prirelix.lemai.network.exception.NetException;
import com.prirelix.lemai.ui.login_register.login.LoginActivity;
import com.prirelix.lemai.ui.main.MainActivity;
import com.prirelix.lemai.utils.Logger;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Subscriber基类
 */
public abstract class ApiSubscriber<T> extends DisposableSubscriber<T> {

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    /**
     * 请求成功的结果；重写onNext的子类在那里处理结果
     */
    protected void onSuccess(T t) {

    }

    @Override
    public void onError(Throwable e) {
        // Log error anyway
        Logger.logError(e.getMessage(), e);
        // Only NetException carries a code and message, so any other error is logged and otherwise
        // ignored.
        if (e instanceof NetException) {
            NetException ex = (NetException) e;
            int errorCode = ex.getCode();
            String errorMessage = ex.getMessage();

            // 错误码为10时，返回主界面、清除用户信息并跳转至登陆界面
            if (errorCode == 10) {
                // The main screen is started before the user data is cleared, and the login screen
                // is started last.
                MainActivity.start(UiUtils.getContext());
                PrefsUtils.clearUserInfo(UiUtils.getContext());
                LoginActivity.start(UiUtils.getContext());
            }
            // 判断是否需要在UI层弹Toast
            if (shouldToast(errorCode, errorMessage)) {
                UiUtils.showToast(errorMessage);
            }
        }
    }

    /**
     * 网络加载出错的情况下是否需要弹Toast，默认为是，子类可以重写来定制逻辑
     */
    protected boolean shouldToast(int errorCode, String errorMessage) {
        // Subclasses return false to keep a given code or message silent; the code-10 redirect
        // above runs regardless of this result.
        return true;
    }

}
