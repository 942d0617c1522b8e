/*
 * Defines what a shop's home tab needs from its view and presenter. The view shows vlayout
 * adapters, supplies the shop id and host activity, and takes states and has-more flags through
 * the extended interfaces. The presenter only loads goods and offers no sort choice.
 */
package com.prirelix.lemai.ui.onlineshopdetail.home;

import android.app.Activity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.interfaces.Refreshable;
import com.prirelix.lemai.interfaces.OnSwitchListener;
import com.prirelix.lemai.interfaces.Selectable;

import java.util.List;

public interface OnlineShopDetailHomeContract {
    interface View extends BaseView<Presenter>, OnSwitchListener, Selectable, Refreshable {
        void showGoods(List<DelegateAdapter.Adapter> goodsList);

        String getShopId();

        Activity getHostActivity();
    }

    interface Presenter extends BasePresenter {

        void loadGoods(boolean clearOrigin);
    }
}
