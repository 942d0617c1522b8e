/*
 * Pairs the offline order detail presenter, which can cancel an order by id, with the view it
 * drives. That view shows an order response, toggles loading, exposes its host activity, returns a
 * string through refresh and closes the page.
 */
package com.prirelix.lemai.ui.orderabout.offlineorderdetail;

import android.app.Activity;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.data.response.OfflineOrderDetailResponse;
import com.prirelix.lemai.interfaces.Selectable;

interface OfflineOrderDetailContract {
    interface Presenter extends BasePresenter {
        void cancelOrder(String orderId);
    }

    interface OfflineOrderDetailView extends BaseView<Presenter> , Selectable{

        void showOrderDetail(OfflineOrderDetailResponse response2);

        String refresh();

        void showLoading();

        void hideLoading();

        Activity getHostActivity();

        void finishPage();
    }
}
