/*
 * Declares the two sides of the login-password screen. The presenter receives the submit along
 * with the button to toggle. The view supplies both entered passwords, shows or hides loading, and
 * closes the page.
 */
package com.prirelix.lemai.ui.setting.accoutabout.changeloginpassword;

import android.widget.TextView;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;

interface ChangeLoginPasswordContract {

    interface ChangeLoginPasswordPresenterApi extends BasePresenter {
        void submit(TextView tv_submit);
    }

    interface ChangeLoginPasswordView extends BaseView<ChangeLoginPasswordPresenterApi> {
        void closePage();

        String getPassword();

        String getPasswordConfirm();

        void showLoading();

        void hideLoading();
    }
}
