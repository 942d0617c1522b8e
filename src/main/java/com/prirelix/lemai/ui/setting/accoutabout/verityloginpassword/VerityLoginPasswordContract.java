/*
 * Pairs the password-check view and presenter: the view supplies the entered password and shows
 * loading, and the presenter decides when to move on to changing the password.
 */
package com.prirelix.lemai.ui.setting.accoutabout.verityloginpassword;

import android.widget.TextView;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;

interface VerityLoginPasswordContract {

    interface View extends BaseView<Presenter> {

        void navigateToChangePassword();

        String getPassword();

        void showLoading();

        void hideLoading();
    }

    interface Presenter extends BasePresenter {
        //检证登录密码
        void verifyPassword(TextView view);

    }
}
