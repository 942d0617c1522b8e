/*
 * Declares the two sides of the address list screen. The view shows adapter rows and loading and
 * refresh state, and redraws changed rows. The presenter loads addresses and acts on a row
 * position to choose, delete or make it default.
 */
package com.prirelix.lemai.ui.setting.shippingaddress;

import android.app.Activity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.interfaces.OnSwitchListener;
import com.prirelix.lemai.interfaces.Refreshable;

import java.util.List;

interface ShippingAddressContract {
    interface View extends BaseView<Presenter>, OnSwitchListener, Refreshable {
        void showAddresses(List<DelegateAdapter.Adapter> items);

        Activity getHostActivity();

        void showLoading();

        void hideLoading();

        /**
         * defIndex is the row that lost default status, or -1 when there was none. index is the
         * new default row.
         */
        void notifyItemChanged(int defIndex, int index);
    }

    interface Presenter extends BasePresenter {

        void choose(Activity activity, int quantity);

        void delete(int index);

        void setDefault(int rank);
    }
}
