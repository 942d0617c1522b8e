/*
 * Sets how the nearby hot-sale presenter and fragment talk. The presenter pushes the growing list
 * of per-page adapters through showItems and signals paging, loading and refresh state through the
 * view's inherited interfaces.
 */
package com.prirelix.lemai.ui.home.nearbyhotsale;

import android.app.Activity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.interfaces.OnSwitchListener;
import com.prirelix.lemai.interfaces.Refreshable;
import com.prirelix.lemai.interfaces.Selectable;

import java.util.List;

interface NearByHotSaleContract {
    interface View extends BaseView<Presenter>, OnSwitchListener, Selectable,
            Refreshable {

        void showItems(List<DelegateAdapter.Adapter> items);

        Activity getHostActivity();
    }

    interface Presenter extends BasePresenter {
        void onChanged(boolean reset);

    }
}
