/*
 * Ties the about page view to its presenter; neither adds members beyond the base view and
 * presenter types.
 */
package com.prirelix.lemai.ui.userabout.aboutus;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;

/**
 * 关于我们页面的View与Presenter接口
 */

interface AboutUsContract {

    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter {

    }
}
