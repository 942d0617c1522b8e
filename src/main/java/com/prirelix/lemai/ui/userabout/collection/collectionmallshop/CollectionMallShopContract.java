/*
 * Sets the contract between the collected-shops page and its presenter. The presenter loads pages
 * through onChanged and asks to drop an item through select. The view shows the list as vlayout
 * sub-adapters, toggles a loading dialog and lends its Activity for dialogs and item adapters.
 */
package com.prirelix.lemai.ui.userabout.collection.collectionmallshop;

import android.app.Activity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.interfaces.OnSwitchListener;
import com.prirelix.lemai.interfaces.Refreshable;
import com.prirelix.lemai.interfaces.Selectable;

import java.util.List;

public interface CollectionMallShopContract {
    interface Presenter extends BasePresenter{
        void select(int itemId);

        void onChanged(boolean isRefresh);
    }

    interface View extends BaseView<Presenter>, OnSwitchListener, Selectable, Refreshable {
        void showList(List<DelegateAdapter.Adapter> list);

        void showLoading();

        void hideLoading();

        Activity getActivityContext();

    }
}
