/*
 * Defines the view and presenter roles for the search-entry screen. The view exposes the launch
 * codes and its host activity so the presenter can build tag adapters, and it receives the
 * finished adapter list.
 */
package com.prirelix.lemai.ui.searchabout.editsearch;

import android.app.Activity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.interfaces.Selectable;

import java.util.List;

interface EditSearchContract {
    interface Presenter extends BasePresenter {
    }

    interface View extends BaseView<Presenter>, Selectable {
        void showData(List<DelegateAdapter.Adapter> items);

        /**
         * @return 0：商品  1：店铺 2:优惠券
         */
        int getTicketType();
        int getSecondType();

        Activity getHostActivity();
    }

}
