/*
 * Defines the two interfaces for password reset. The view exposes the form input and controls for
 * loading and finishing. The presenter reacts to the two button clicks and receives the clicked
 * widget so it can disable and re-enable it.
 */
package com.prirelix.lemai.ui.login_register.findpassword;

import android.widget.Button;
import android.widget.TextView;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;

interface FindPasswordContract {
    interface FindPasswordView extends BaseView<FindPasswordPresenter> {
        String getPhone();
        String getAuthCode();
        String getPassword();
        String getPasswordConfirm();
        void finishPage();
        void showLoading();
        void hideLoading();
    }

    interface FindPasswordPresenter extends BasePresenter {
        void onGetAuthClick(TextView mTvGetAuth);
        void onSubmitClick(Button btnSubmit);
    }
}
