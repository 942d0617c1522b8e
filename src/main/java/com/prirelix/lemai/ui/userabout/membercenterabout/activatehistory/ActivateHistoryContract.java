/*
 * Pairs the activation-history presenter with its view. The presenter loads pages of records. The
 * view receives the built row adapters and also takes the switch, selection and refresh callbacks
 * of the interfaces it extends.
 */
package com.prirelix.lemai.ui.userabout.membercenterabout.activatehistory;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.interfaces.OnSwitchListener;
import com.prirelix.lemai.interfaces.Refreshable;
import com.prirelix.lemai.interfaces.Selectable;

import java.util.List;

interface ActivateHistoryContract {
    interface Presenter extends BasePresenter {
        /**
         * 获取记录
         *
         * @param isRefresh
         */
        void loadData(boolean isRefresh);
    }

    interface View extends BaseView<Presenter>, OnSwitchListener, Selectable,Refreshable{
        void showItems(List<DelegateAdapter.Adapter> items);



    }
}
