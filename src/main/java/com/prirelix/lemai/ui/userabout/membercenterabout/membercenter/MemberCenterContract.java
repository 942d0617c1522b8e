/*
 * Pairs the member-center view and presenter, adding nothing to the base view and presenter
 * contracts.
 */
package com.prirelix.lemai.ui.userabout.membercenterabout.membercenter;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;

/**
 * 说明：   我的会员
 */

public interface MemberCenterContract {
    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {
    }
}
