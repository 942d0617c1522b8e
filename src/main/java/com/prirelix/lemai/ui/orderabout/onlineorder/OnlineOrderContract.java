/*
 * Declares the two empty interfaces that pair OnlineOrderFragment with OnlineOrderPresenter. Each
 * one only extends a base interface.
 */
package com.prirelix.lemai.ui.orderabout.onlineorder;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;

interface OnlineOrderContract {

    interface OnlineOrderView extends BasePresenter {

    }

    interface OnlineOrderPresenterContract extends BaseView<OnlineOrderView> {

    }

}
