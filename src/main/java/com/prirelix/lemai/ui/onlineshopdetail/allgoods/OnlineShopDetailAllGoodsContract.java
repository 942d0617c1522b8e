/*
 * Defines the contract between a shop's all-goods screen and its presenter. The view shows vlayout
 * adapters, supplies the shop id and host activity, and takes load states and has-more flags
 * through the interfaces it extends.
 */
package com.prirelix.lemai.ui.onlineshopdetail.allgoods;

import android.app.Activity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.interfaces.Refreshable;
import com.prirelix.lemai.interfaces.OnSwitchListener;
import com.prirelix.lemai.interfaces.Selectable;

import java.util.List;

public interface OnlineShopDetailAllGoodsContract {
    interface View extends BaseView<Presenter>, OnSwitchListener, Selectable, Refreshable {
        void showGoods(List<DelegateAdapter.Adapter> goodsList);

        String getShopId();

        Activity getHostActivity();
    }

    interface Presenter extends BasePresenter {

        void setSort(int pos, boolean up);

        /**
         * In the presenter, true drops all loaded pages and restarts at page 0, while false
         * appends the next page.
         */
        void loadGoods(boolean clearOrigin);
    }
}
