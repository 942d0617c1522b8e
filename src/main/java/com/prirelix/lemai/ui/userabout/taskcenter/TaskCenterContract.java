/*
 * Pairs the task center view and presenter through the shared base interfaces, adding no methods
 * of its own.
 */
package com.prirelix.lemai.ui.userabout.taskcenter;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;

interface TaskCenterContract {
    interface View extends BaseView<Presenter>{

    }

    interface Presenter extends BasePresenter{
        
    }
}
