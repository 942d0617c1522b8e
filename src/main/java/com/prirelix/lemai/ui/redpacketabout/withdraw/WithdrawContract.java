/*
 * Sets the two roles for withdrawal: the presenter loads the data, and the view shows the response
 * and stops its refresh spinner.
 */
package com.prirelix.lemai.ui.redpacketabout.withdraw;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.data.response.RequestMoneyDataResponse;

/**
 * 提现
 */

interface WithdrawContract {
    interface View extends BaseView<Presenter> {
        void hideRefreshing();
        void showWithdrawInfo(RequestMoneyDataResponse response);
    }
    interface Presenter extends BasePresenter{}

}
