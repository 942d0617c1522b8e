/*
 * Pairs the ticket-user presenter with its view. The presenter loads pages of users and activates
 * a ticket for a chosen mobile number. The view supplies the ticket entry, host activity and
 * search keyword, and shows the lists, the page states and a loading dialog.
 */
package com.prirelix.lemai.ui.userabout.membercenterabout.chooseticketuser;

import android.app.Activity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.data.entry.ActiveTicketEntry;
import com.prirelix.lemai.interfaces.OnSwitchListener;
import com.prirelix.lemai.interfaces.Refreshable;
import com.prirelix.lemai.interfaces.Selectable;

import java.util.List;

interface ChooseTicketUserContract {
    interface Presenter extends BasePresenter {
        /**
         * 获取记录
         *
         * @param isRefresh
         */
        void loadData(boolean isRefresh);

        /**
         * Takes the recipient's mobile number, which the fragment takes from the text of a
         * TextRecord event.
         */
        void activateTicket(String mobile);
    }

    interface View extends BaseView<Presenter>, OnSwitchListener, Selectable, Refreshable {
        void showItems(List<DelegateAdapter.Adapter> items);

        ActiveTicketEntry getTicketEntry();

        Activity getHostActivity();

        String getKeyword();

        void showLoadingDialog();

        void hideLoadingDialog();
    }
}
