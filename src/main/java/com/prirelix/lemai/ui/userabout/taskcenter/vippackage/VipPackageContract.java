/*
 * Pairs the VIP package presenter and view types; neither adds anything beyond the base presenter
 * and view contracts.
 */
package com.prirelix.lemai.ui.userabout.taskcenter.vippackage;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;

interface VipPackageContract {



    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView<Presenter> {

    }

}
