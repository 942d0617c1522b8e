/*
 * Pairs an empty view interface with an empty presenter interface, adding nothing to what BaseView
 * and BasePresenter declare.
 */
package com.prirelix.lemai.ui.userabout.taskcenter.fristmoney;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;

interface FristMoneyContract {

    interface FristMoneyView extends BaseView<FristMoneyPresenter> {

    }

    interface FristMoneyPresenter extends BasePresenter {

    }

}
