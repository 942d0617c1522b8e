/*
 * Declares the auth-code step. The presenter sends a code, given the button to lock during the
 * countdown, and verifies the entered code. The view supplies that code, shows loading, and moves
 * on to the next step.
 */
package com.prirelix.lemai.ui.setting.accoutabout.changepaypasswordwithauth;

import android.widget.TextView;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;

interface ChangePayPasswordWithAuthContract {
    interface ChangePayPasswordWithAuthPresenterApi extends BasePresenter {
        void sendAuthCode(TextView tv_get_auth);

        void verifyAuthCode();
    }
    interface ChangePayPasswordWithAuthView extends BaseView<ChangePayPasswordWithAuthPresenterApi> {
        String getAuthCode();

        void navigateToNextStep();

        void showLoading();

        void hideLoading();
    }

}
