/*
 * Pairs the name-certification view and presenter: the presenter reads the typed input from the
 * view, drives its loading dialog, and sends results back through showCertification,
 * startCertification and closePage.
 */
package com.prirelix.lemai.ui.userabout.taskcenter.namecertification;

import android.widget.Button;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.data.response.CertificationResponse;
import com.prirelix.lemai.interfaces.Refreshable;

interface NameCertificationContract {
    interface View extends BaseView<NameCertificationContract.Presenter>, Refreshable {
        //初始化进页面成功显示实名认证信息
        void showCertification(CertificationResponse result);

        void startCertification(String cardName, String url);

        /**
         * 0 or 1 as set by the fragment's radio group; the presenter validates ID-card format only
         * for 0.
         */
        int getCertType();

        String getName();

        String getCardNumber();

        void showLoading();

        void hideLoading();

        void closePage();
    }

    interface Presenter extends BasePresenter {
        void submit(Button button);

        void confirm();
    }
}
