/*
 * Pairs the shop detail view and presenter: the view supplies the shop id and shows shop info and
 * collect state, and the presenter toggles collection.
 */
package com.prirelix.lemai.ui.onlineshopdetail;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.data.response.OnlineShopDetailResponse;
import com.prirelix.lemai.interfaces.Selectable;

interface ShopDetailContract {
    interface View extends BaseView<ShopDetailContract.Presenter>, Selectable {

        String getShopId();

        void showShopInfo(OnlineShopDetailResponse.ShopInfo data);

        void setCollected(boolean isCollected);

    }

    interface Presenter extends BasePresenter {

        /**
         * Receives the collected state as it was before the toggle.
         */
        void toggleCollect(boolean collected);
    }
}
