/*
 * Declares what the order list page and its presenter call on each other. The view shows adapters,
 * sets the select-all box, exposes its activity for dialogs and shows or hides loading. The
 * presenter loads pages, handles row actions and keeps the check state of each row.
 */
package com.prirelix.lemai.ui.orderabout.onlineorder.page;

import android.app.Activity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.data.event.OrderDetailFields;
import com.prirelix.lemai.interfaces.OnSwitchListener;
import com.prirelix.lemai.interfaces.Refreshable;
import com.prirelix.lemai.interfaces.Selectable;

import java.util.List;

public interface MallOrderPageContract {

    interface MallOrderPageView extends BaseView<MallOrderPagePresenterContract>, OnSwitchListener, Selectable, Refreshable {

        void showOrders(List<DelegateAdapter.Adapter> adapters);

        void setCheckBoxChecked(boolean checked);

        Activity getHostActivity();

        void showLoading();

        void hideLoading();
    }

    interface MallOrderPagePresenterContract extends BasePresenter {
        void loadOrders(boolean refresh);

        void onOrderAction(OrderDetailFields metadata);

        /**
         * offsetInWindow is used both as an index into the presenter's row list and as the adapter
         * position.
         */
        void setItemChecked(boolean checked, int offsetInWindow, DelegateAdapter adapter);

        void setAllChecked(boolean checked, DelegateAdapter adapter);
    }
}
