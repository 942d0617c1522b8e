/*
 * Pairs an empty presenter with an empty view for the account security screen, so only the base
 * contracts' methods apply.
 */
package com.prirelix.lemai.ui.setting.accoutabout.accoutsecurity;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;

/**
 * 账号安全
 */
interface AccountSecurityContract {

    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView<Presenter> {


    }
}
