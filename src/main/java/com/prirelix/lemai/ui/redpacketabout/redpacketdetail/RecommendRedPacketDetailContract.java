/*
 * Contract between the red packet detail presenter and fragment. The presenter pages data with a
 * refresh flag, and the view supplies request parameters, shows adapters with a money value, and
 * reports paging, loading state and refresh completion.
 */
package com.prirelix.lemai.ui.redpacketabout.redpacketdetail;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.interfaces.OnSwitchListener;
import com.prirelix.lemai.interfaces.Refreshable;
import com.prirelix.lemai.interfaces.Selectable;

import java.util.List;

interface RecommendRedPacketDetailContract {

    interface Presenter extends BasePresenter {

        void loadData(boolean isRefresh);

    }

    interface View extends BaseView<Presenter>, OnSwitchListener, Selectable,
                                    Refreshable {

        String getRedPacketId();

        int getTicketType();

        void showRedPacketList(List<DelegateAdapter.Adapter> items, String money);
    }
}
