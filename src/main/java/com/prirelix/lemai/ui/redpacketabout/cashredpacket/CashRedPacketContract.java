/*
 * Pairs the cash red-packet list view with its paging presenter. Through the interfaces it
 * extends, the view also offers the onChanged, select, indexOf and refresh callbacks that the
 * presenter calls after each page.
 */
package com.prirelix.lemai.ui.redpacketabout.cashredpacket;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.interfaces.OnSwitchListener;
import com.prirelix.lemai.interfaces.Refreshable;
import com.prirelix.lemai.interfaces.Selectable;

import java.util.List;

/**
 * 功能： 现金红包Activity的MVP契约
 */

interface CashRedPacketContract {

    interface CashRedPacketView extends BaseView<CashRedPacketPresenterApi>, OnSwitchListener, Selectable, Refreshable {
        /**
         * Receives the whole list of per-page sub-adapters each time, not only the newest page.
         */
        void showRedPacketList( List<DelegateAdapter.Adapter> data);
    }

    interface CashRedPacketPresenterApi extends BasePresenter{
        void loadRedPacketList(boolean isRefresh);
    }

}
