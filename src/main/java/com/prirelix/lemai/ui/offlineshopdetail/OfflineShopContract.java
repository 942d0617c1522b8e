/*
 * Declares the view and presenter roles for the shop detail screen. The view supplies the shop id,
 * renders the shop, product and coupon lists, and takes numeric loading states through Selectable.
 * The presenter loads data and pages further items by type.
 */
package com.prirelix.lemai.ui.offlineshopdetail;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.data.response.NearBlastSellerDetailResponse;
import com.prirelix.lemai.data.response.ProductCouponResponse;
import com.prirelix.lemai.interfaces.Selectable;

import java.util.List;

interface OfflineShopContract {

    interface OrderView extends BaseView<Presenter>, Selectable {

        String getShopId();

        void showShopDetail(NearBlastSellerDetailResponse.ShopDetail shopDetail);

        void showProducts(List<ProductCouponResponse.Product> products);

        void showCoupons(List<ProductCouponResponse.Coupon> coupons);

    }

    interface Presenter extends BasePresenter {

        void loadMore(int type);//type == 0 products, 1 coupons
    }
}
