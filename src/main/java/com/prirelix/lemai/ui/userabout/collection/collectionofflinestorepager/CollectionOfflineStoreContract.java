/*
 * Pairs the offline-store collection view with its presenter. The presenter loads pages and pushes
 * adapters, loading states and end-of-list flags back to the view.
 */
package com.prirelix.lemai.ui.userabout.collection.collectionofflinestorepager;

import android.app.Activity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.interfaces.OnSwitchListener;
import com.prirelix.lemai.interfaces.Refreshable;
import com.prirelix.lemai.interfaces.Selectable;

import java.util.List;

public interface CollectionOfflineStoreContract {
    interface View extends BaseView<Presenter>, OnSwitchListener, Selectable,Refreshable {
        /**
         * Receives the adapters of every page loaded so far, in load order, and the view replaces
         * its content with them.
         */
        void showItems(List<DelegateAdapter.Adapter> items);
        Activity getHostActivity();
    }

    interface Presenter extends BasePresenter {
        void loadData(boolean isRefresh);
    }
}
