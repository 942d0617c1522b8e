/*
 * Pairs the payment-result view with its presenter. The presenter loads the spending summary and
 * the coupon ticket by order number and then drives the view's dialog, ticket and loading
 * callbacks.
 */
package com.prirelix.lemai.ui.payabout.payresult;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.data.response.ConsumeSummaryResponse;
import com.prirelix.lemai.data.response.CouponCodeResponse;

/**
 * 功能： PayResultActivity的MVP的契约
 */

interface PayResultContract {

    /**
     * Through BaseView, setPresenter receives a PayResultPresenterApi.
     */
    interface PayResultView extends BaseView<PayResultPresenterApi>{

        void showDetailDialog(ConsumeSummaryResponse consumeSummary);
        void showTicket(CouponCodeResponse couponCode);
        void showLoading();
        void hideLoading();
    }

    interface PayResultPresenterApi extends BasePresenter{

        void loadPayResult(String orderNo);
        void loadTicket(String orderNo);

    }

}
