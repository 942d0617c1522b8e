/*
 * Declares the view and presenter roles of the goods search screen. The view exposes its inputs
 * (keyword, list type, host activity, adapter) and display hooks, and the presenter reacts to
 * sorting, paging and item status toggles.
 */
package com.prirelix.lemai.ui.searchabout.searchgoods;

import android.app.Activity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.interfaces.OnSwitchListener;
import com.prirelix.lemai.interfaces.Refreshable;
import com.prirelix.lemai.interfaces.Selectable;

import java.util.List;

interface SearchGoodsContract {

    interface SearchGoodsView extends BaseView<SearchGoodsPresenter>, OnSwitchListener, Selectable, Refreshable
    {
        void showGoods(List<DelegateAdapter.Adapter> adapters);

        String getKeyword();

        int getSecondType();

        Activity getHostActivity();

        void showLoading();
        void hideLoading();

        DelegateAdapter getAdapter();
    }

    interface SearchGoodsPresenter extends BasePresenter {
        void togglePutaway(int index);

        /**
         * position picks a sort column (0 to 3 in the presenter); ascending picks the order
         * string.
         */
        void sortBy(int sortBy, boolean ascending);

        void loadData(boolean refresh);

    }
}
