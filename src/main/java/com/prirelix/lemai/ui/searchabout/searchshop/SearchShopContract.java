/*
 * Defines both sides of the shop search screen. The presenter sorts and loads pages of shops. The
 * view shows the adapter list, reports refresh and load-more state, and supplies the keyword and
 * host activity that each request and adapter needs.
 */
package com.prirelix.lemai.ui.searchabout.searchshop;

import android.app.Activity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.interfaces.OnSwitchListener;
import com.prirelix.lemai.interfaces.Refreshable;
import com.prirelix.lemai.interfaces.Selectable;

import java.util.List;

interface SearchShopContract {

    interface Presenter extends BasePresenter {

        void sortShops(int sortMenuItemIndex, boolean isSortAsc);

        void loadShops(boolean isRefresh);
    }

    interface ShopView extends BaseView<Presenter>, OnSwitchListener, Selectable, Refreshable {
        void showShops(List<DelegateAdapter.Adapter> items);

        String getKeyword();

        Activity getHostActivity();
    }
}
