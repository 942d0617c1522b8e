/*
 * Declares the two roles of the bank card list screen. The view hosts the card adapters, the
 * loading dialog and the refresh state. The presenter turns a card position from the view into a
 * returned card or an unbind prompt.
 */
package com.prirelix.lemai.ui.setting.addbankcard.bankcard;

import android.app.Activity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.interfaces.OnSwitchListener;
import com.prirelix.lemai.interfaces.Refreshable;
import com.prirelix.lemai.interfaces.Selectable;

import java.util.List;

interface BankCardContract {

    interface BankCardView extends BaseView<BankCardPresenter>, OnSwitchListener,
            Selectable, Refreshable {
        Activity getHostActivity();

        void showCards(List<DelegateAdapter.Adapter> delegates);

        void showLoading();

        void hideLoading();
    }

    interface BankCardPresenter extends BasePresenter {
        /**
         * position is an index into the card list that the presenter last loaded.
         */
        void onCardSelected(Activity context, int position);

        void showUnbindDialog(int position);
    }
}
