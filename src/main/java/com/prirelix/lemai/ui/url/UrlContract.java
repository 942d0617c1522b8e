/*
 * Pairs the link page's view with its presenter; beyond the base presenter type, the presenter
 * only adds onBackPressed.
 */
package com.prirelix.lemai.ui.url;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;

/**
 * 链接页面的View与Presenter接口
 */
interface UrlContract {

    interface View extends BaseView<UrlContract.Presenter> {

    }

    interface Presenter extends BasePresenter {

        void onBackPressed();
    }
}
