package com.prirelix.lemai.ui.setting.addbankcard;

import android.widget.Button;
import android.widget.TextView;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;

/**
 * Pairs the add-card screen with its presenter. The presenter reads all input through the View
 * getters.
 */
interface AddBankCardContract {
    /**
     * Both actions receive the widget to disable, so it can be re-enabled when the request or
     * countdown ends.
     */
    interface Presenter extends BasePresenter {
        /**
         * 绑定银行卡
         */
        void submitBankCard(Button button);

        /**
         * 发送验证码
         */
        void sendAuthCode(TextView tv_auth);


    }

    /**
     * Getters return trimmed text. getBankCode returns null until a bank is chosen.
     */
    interface View extends BaseView<Presenter> {

        /**
         * 返回手机号
         */
        String getPhoneNum();

        /**
         * 返回持卡人姓名
         */
        String getCardName();

        /**
         * 返回验证码
         */
        String getAuthCode();

        /**
         * 返回开户支行
         */
        String getOpenCardZ();

        /**
         * 返回银行卡号
         */
        String getCardNum();

        /**
         * 返回银行卡代号
         */
        String getBankCode();
        /**
         * 显示加载中
         */
        void showLoading();

        /**
         * 隐藏加载
         */
        void hideLoading();

        /**
         * 关闭当前页面
         */
        void closePage();

    }
}
