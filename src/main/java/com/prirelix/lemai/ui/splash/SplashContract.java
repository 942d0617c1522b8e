/*
 * Pairs a splash view that can finish its host and supply the activity with a presenter that adds
 * nothing to BasePresenter.
 */
package com.prirelix.lemai.ui.splash;

import android.app.Activity;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;

interface SplashContract {
    interface SplashView extends BaseView<SplashPresenter> {
        void close();
        Activity getHostActivity();
    }

    interface SplashPresenter extends BasePresenter {

    }
}
