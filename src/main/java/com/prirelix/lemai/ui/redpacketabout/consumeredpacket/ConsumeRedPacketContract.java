/*
 * Declares the two sides of the consume red-packet screen. The view shows sub-adapters and reports
 * loading, refresh and paging state; the presenter fetches pages.
 */
package com.prirelix.lemai.ui.redpacketabout.consumeredpacket;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.interfaces.OnSwitchListener;
import com.prirelix.lemai.interfaces.Refreshable;
import com.prirelix.lemai.interfaces.Selectable;

import java.util.List;

/**
 * MVP：契约类
 */

interface ConsumeRedPacketContract {

    /**
     * UI
     */
    interface View extends BaseView<Presenter>, OnSwitchListener, Selectable, Refreshable {

        void showList(List<DelegateAdapter.Adapter> itemAdapters);

    }

    /**
     * 业务逻辑
     */
    interface Presenter extends BasePresenter {

        /**
         * true restarts from the first page and discards loaded pages; false asks for the next
         * page.
         */
        void loadData(boolean isPullRefresh);

    }


}
