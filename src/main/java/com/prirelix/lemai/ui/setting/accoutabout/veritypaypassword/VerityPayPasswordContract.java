/*
 * Declares the two roles of the pay-password check: the view supplies the typed password and
 * handles clearing, loading and navigation, and the presenter submits it.
 */
package com.prirelix.lemai.ui.setting.accoutabout.veritypaypassword;

import android.widget.TextView;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;

interface VerityPayPasswordContract {

    interface VerityPayPasswordView extends BaseView<VerityPayPasswordPresenter> {

        /*跳转到更改密码界面*/
        void navigateToChangePayPassword();

        /*获取交易密码*/
        String getPayPassword();

        /*清空用户输入的密码*/
        void clearPassword();

        /**
         * Paired with hideLoading; the presenter calls both around each request.
         */
        void showLoading();

        void hideLoading();

    }

    interface VerityPayPasswordPresenter extends BasePresenter {

        /*提交交易密码验证*/
        void submitPayPassword(TextView submitView);

    }
}
