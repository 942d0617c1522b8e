/*
 * Pairs the goods detail view and presenter: the presenter fetches product data and pushes it to
 * the view, while the view supplies the goods id, collected flag and refresh string that go into
 * requests.
 */
package com.prirelix.lemai.ui.onlinegoodsdetail;

import android.app.Activity;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.data.entry.GoodsDetailOrderGoodsEntry;
import com.prirelix.lemai.data.response.OnlineSkuListResponse;
import com.prirelix.lemai.data.response.ProductBuyInfoResponse;
import com.prirelix.lemai.interfaces.Selectable;

interface GoodsDetailContract {

    interface View extends BaseView<GoodsDetailContract.Presenter>, Selectable {
        void showLoading();

        void hideLoading();

        void setCollected(boolean isCollect);

        boolean isCollected();

        String getGoodsId();

        /**
         * Receives the rating of the SKU that was just added to the cart.
         */
        void showLoadState(int index);

        void showGoodsDetail(ProductBuyInfoResponse detailResponse);

        void showRecommend(OnlineSkuListResponse goodsList);

        String refresh();
    }

    interface Presenter extends BasePresenter {

        /**
         * Takes the collected state as it was before the toggle.
         */
        void toggleCollect(boolean isCollect);

        void addToCart(Activity activity, GoodsDetailOrderGoodsEntry selectedSku);
    }
}
