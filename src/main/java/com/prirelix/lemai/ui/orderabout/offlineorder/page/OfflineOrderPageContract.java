/*
 * Defines the two sides of the offline order list page: the view shows page adapters and reports
 * selection and refresh state, while the presenter loads pages and reacts to order events.
 */
package com.prirelix.lemai.ui.orderabout.offlineorder.page;

import android.app.Activity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.data.event.OrderDetailFields;
import com.prirelix.lemai.interfaces.OnSwitchListener;
import com.prirelix.lemai.interfaces.Refreshable;
import com.prirelix.lemai.interfaces.Selectable;

import java.util.List;

public interface OfflineOrderPageContract {

    interface Presenter extends BasePresenter {
        /**
         * True restarts from the first page; false fetches the page after those already shown.
         */
        void loadOrders(boolean refresh);

        void onOrderEvent(OrderDetailFields fields);
    }

    interface View extends BaseView<Presenter>, OnSwitchListener, Selectable, Refreshable {

        void showOrders(List<DelegateAdapter.Adapter> pages);

        Activity getHostActivity();
    }
}
