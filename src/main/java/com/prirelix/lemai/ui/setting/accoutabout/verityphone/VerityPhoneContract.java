/*
 * Declares the view and presenter roles of phone verification: the view supplies the phone and the
 * typed code, and the presenter sends the code and then checks it.
 */
package com.prirelix.lemai.ui.setting.accoutabout.verityphone;

import android.widget.TextView;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;

interface VerityPhoneContract {

    interface VerityPhoneView extends BaseView<VerityPhonePresenter> {

        /*获取用户手机*/
        String getPhone();

        /*获取用户输入的验证码*/
        String getAuthCode();

        void navigateToChangePhone();

        void showLoading();

        void hideLoading();

    }

    interface VerityPhonePresenter extends BasePresenter {

        /*验证码发送，提交验证码验证*/
        void sendAuthCode(TextView submitView);

        /**
         * Reads the code from the view and moves on through navigateToChangePhone when the check
         * passes.
         */
        void submit();

    }
}
