/*
 * Defines the two sides of the bank-card selection screen. The presenter adds nothing beyond
 * BasePresenter. The view must expose its host activity, accept a list of layout adapters, and
 * handle refresh and switch callbacks.
 */
package com.prirelix.lemai.ui.addbankcard.selectbankcard;

import android.app.Activity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.interfaces.OnSwitchListener;
import com.prirelix.lemai.interfaces.Refreshable;

import java.util.List;

interface SelectBankCardContract {

    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView<Presenter> , OnSwitchListener , Refreshable {
        /**
         * The presenter uses this activity as the context for the item adapters it builds.
         */
        Activity hostActivity();
        void showItems(List<DelegateAdapter.Adapter> items);
    }
}
