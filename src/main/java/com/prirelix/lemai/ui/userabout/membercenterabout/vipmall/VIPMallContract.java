/*
 * Defines the contract between the VIP mall fragment and its presenter. The view receives a list
 * of layout adapters to show, exposes its host activity, and takes switch, select and refresh
 * callbacks from the shared interfaces; the presenter loads product pages.
 */
package com.prirelix.lemai.ui.userabout.membercenterabout.vipmall;

import android.app.Activity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.interfaces.OnSwitchListener;
import com.prirelix.lemai.interfaces.Refreshable;
import com.prirelix.lemai.interfaces.Selectable;

import java.util.List;

/**
 * Description: VIP商城 协议层
 */

interface VIPMallContract {
    
    interface View extends BaseView<Presenter>, OnSwitchListener, Selectable, Refreshable {
        void showProducts(List<DelegateAdapter.Adapter> adapters);

        Activity getHostActivity();

    }

    interface Presenter extends BasePresenter {
        /**
         * isRefresh true restarts from the first page; false asks for the next page.
         */
        void loadProducts(boolean isRefresh);

    }
}
