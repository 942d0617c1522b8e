/*
 * Pairs the offline order presenter and view, adding nothing to the base interfaces.
 */
package com.prirelix.lemai.ui.orderabout.offlineorder;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;

interface OfflineOrderContract {
    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView<Presenter> {

    }
}
