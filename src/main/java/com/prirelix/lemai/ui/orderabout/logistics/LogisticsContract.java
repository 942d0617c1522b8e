/*
 * Pairs the logistics presenter with its view, which supplies the request ids, shows the result
 * and exposes loading states through Selectable.
 */
package com.prirelix.lemai.ui.orderabout.logistics;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.data.response.LogisticsResponse;
import com.prirelix.lemai.interfaces.Selectable;

interface LogisticsContract {
    interface Presenter extends BasePresenter {

    }
    interface View extends BaseView<Presenter>, Selectable {
        String getOrderId();

        String refresh();

        void showLogistics(LogisticsResponse info);
    }
}
