/*
 * Contract between the discount pay presenter and view: the presenter loads account info and
 * applies a balance discount, and the view supplies the order id and price text and displays the
 * results.
 */
package com.prirelix.lemai.ui.payabout.discountpay;

import android.widget.CheckBox;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.data.response.BalanceResult;
import com.prirelix.lemai.data.response.FinanceResult;

interface DiscountPayContract {
    interface Presenter extends BasePresenter {
        /**
         * The presenter receives the checkbox so it can disable it while the request runs and
         * reset it on failure.
         */
        void applyDiscount(CheckBox mCheckbox);
    }

    interface View extends BaseView<Presenter>{
        void showLoading();
        void hideLoading();
        void showAccountInfo(BalanceResult accountInfo);

        String getPriceInput();

        void showDiscountResult(FinanceResult discountResult);

        String getOrderId();
    }
}
