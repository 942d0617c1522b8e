/*
 * Pairs the phone-change view and presenter: the presenter reads the phone and code from the view
 * and drives its loading dialog and closing, while the view forwards button taps to the presenter.
 */
package com.prirelix.lemai.ui.setting.accoutabout.changephone;

import android.widget.TextView;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;

interface ChangePhoneContract {

    interface View extends BaseView<Presenter> {

        void closePage();

        String getPhone();

        String getAuthCode();

        void showLoading();

        void hideLoading();
    }

    interface Presenter extends BasePresenter {
        void sendAuthCode(TextView view);

        void submitChange();
    }
}
