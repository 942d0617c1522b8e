/*
 * Defines how the trade history presenter and view talk. The presenter loads pages on request. The
 * view shows adapter lists, and through the extra interfaces it takes in, it reports paging end,
 * loading state and refresh end.
 */
package com.prirelix.lemai.ui.userabout.tradehistory;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.interfaces.OnSwitchListener;
import com.prirelix.lemai.interfaces.Refreshable;
import com.prirelix.lemai.interfaces.Selectable;

import java.util.List;

interface TradeHistoryContract {

    interface Presenter extends BasePresenter {
        /**
         * true restarts from the first page and drops what was loaded; false asks for the next
         * page.
         */
        void loadData(boolean refresh);
    }

    interface View extends BaseView<Presenter>, OnSwitchListener, Selectable, Refreshable {

        void showList(List<DelegateAdapter.Adapter> list);

    }

}
