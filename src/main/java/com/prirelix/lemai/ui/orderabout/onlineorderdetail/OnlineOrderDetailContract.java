/*
 * Defines the two sides of the order detail screen. The presenter takes an order sn and cancels
 * the order, confirms receipt or deletes it. The view shows the fetched detail, supplies the order
 * id through refresh, shows and hides a loading dialog, exposes its host activity and can close
 * the page.
 */
package com.prirelix.lemai.ui.orderabout.onlineorderdetail;

import android.app.Activity;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.data.response.OrderDetailResponse;
import com.prirelix.lemai.interfaces.Selectable;

interface OnlineOrderDetailContract{

   interface Presenter extends BasePresenter{
        /**
         * 取消订单
         *
         * @param orderSn 订单编号
         */
        void cancelOrder(String orderSn);

        /**
         * 确认收货
         *
         * @param orderSn 订单编号
         */
        void receiveOrder(String orderSn);

        /**
         * 删除订单
         *
         * @param orderSn 订单编号
         */
        void deleteOrder(String orderSn);


    }
   interface View extends BaseView<Presenter>,Selectable {

        void showOrderDetail(OrderDetailResponse response);

        /**
         * Returns the id of the order to load, not a refreshed result.
         */
        String refresh();

        void showLoading();

        void hideLoading();

        Activity getContextActivity();

        void closePage();
    }

}
