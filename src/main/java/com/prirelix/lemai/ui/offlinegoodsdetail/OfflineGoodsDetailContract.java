/*
 * Declares the two roles of the goods detail screen: the view supplies the goods id, renders a
 * ComboResponse and, as a Selectable, takes loading-state changes.
 */
package com.prirelix.lemai.ui.offlinegoodsdetail;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.data.response.ComboResponse;
import com.prirelix.lemai.interfaces.Selectable;

interface OfflineGoodsDetailContract {

    interface View extends BaseView<Presenter>, Selectable {
        void showGoodsDetail(ComboResponse data);

        String getGoodsId();
    }

    interface Presenter extends BasePresenter {
    }
}
