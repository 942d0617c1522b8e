/*
 * Contract for the pay password screen. The presenter receives the complete button itself so it
 * can disable it during the request. The view supplies the typed password, shows or hides a
 * loading dialog and leaves the screen.
 */
package com.prirelix.lemai.ui.setting.accoutabout.chagepaypasswordwithpsd;

import android.widget.TextView;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;

interface ChangePayPasswordWithPsdContract {
    interface Presenter extends BasePresenter {
        void onCompleteClicked(TextView tvComplete);
    }

    interface View extends BaseView<Presenter> {
        String getPassword();

        void navigateBack();

        void showLoading();

        void hideLoading();

    }
}
