/*
 * Pairs the guide view and presenter with no methods beyond their bases.
 */
package com.prirelix.lemai.ui.guide;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;

interface GuideContract {
    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {
    }
}
