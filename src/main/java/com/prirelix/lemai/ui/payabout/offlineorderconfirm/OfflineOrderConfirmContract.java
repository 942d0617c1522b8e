/*
 * Pairs the confirm screen's presenter and view types. The view is typed to this presenter, and
 * neither adds members.
 */
package com.prirelix.lemai.ui.payabout.offlineorderconfirm;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;

interface OfflineOrderConfirmContract
{
    interface OfflineOrderConfirmPresenter extends BasePresenter {

    }

    interface OfflineOrderConfirmView extends BaseView<OfflineOrderConfirmPresenter> {

    }
}
