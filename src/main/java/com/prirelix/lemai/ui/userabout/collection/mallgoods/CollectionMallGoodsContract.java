/*
 * Pairs the collected mall goods view with its presenter. Besides paging and loading states, the
 * view gives the activity for the removal dialog and a loading indicator for the removal request.
 */
package com.prirelix.lemai.ui.userabout.collection.mallgoods;

import android.app.Activity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.interfaces.OnSwitchListener;
import com.prirelix.lemai.interfaces.Refreshable;
import com.prirelix.lemai.interfaces.Selectable;

import java.util.List;

public interface CollectionMallGoodsContract {
    interface View extends BaseView<Presenter>, OnSwitchListener, Selectable,Refreshable {
        void showItems(List<DelegateAdapter.Adapter> items);
        Activity getAttachedActivity();
        void showLoading();
        void hideLoading();
    }

    interface Presenter extends BasePresenter {
        /**
         * The presenter uses itemId as a position in its flat goods list, not as a server id.
         */
        void showCancelDialog(int itemId);
        void loadData(boolean isRefresh);
    }
}
