/*
 * Pairs the scanner view with a presenter whose one added action toggles the camera light.
 */
package com.prirelix.lemai.ui.home.scanner;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;

interface ScannerContract {

    interface View extends BaseView<Presenter>{}

    interface Presenter extends BasePresenter{

        void toggleLight();

    }
}
