/*
 * Defines the presenter and view pair for the nearby screen. The view gets a location option from
 * the presenter and asks for the first page or the next page through refresh. The presenter pushes
 * banners, hot sales, shops and a load status back to the view, and reads the current coordinates
 * through getLatitude and getLongitude.
 */
package com.prirelix.lemai.ui.main.nearby;

import com.baidu.location.LocationClientOption;
import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.data.entry.NearbyShopEntry;
import com.prirelix.lemai.data.response.SaleHomeResponse;
import com.prirelix.lemai.interfaces.OnSwitchListener;
import com.prirelix.lemai.interfaces.Selectable;
import com.prirelix.lemai.view.NearByShopInfoLayout;

import java.util.List;

public interface NearByContract
{
    interface Presenter extends BasePresenter
    {
        LocationClientOption createLocationOption(); //创建定位参数

        void loadFirstPage(); //加载第一页

        void refresh(boolean isRefresh); //刷新或加载下一页店铺

        /**
         * Loads shops filtered by category. A true refresh flag restarts paging and a false one
         * requests the next page.
         */
        void loadShops(int categoryId , int subCategoryId , boolean isRefresh);

    }

    interface View extends BaseView<Presenter> , OnSwitchListener, Selectable
    {
        void showBanners(List<SaleHomeResponse.ShopKindEntry> shopKinds);

        /**
         * isRefresh is passed straight through from the presenter, so the view can tell a new list
         * from an added page.
         */
        void showShops(List<NearbyShopEntry> shops , boolean isRefresh);

        void showHotSales(List<SaleHomeResponse.HotSaleItem> hotSales);

        void showStatus(NearByShopInfoLayout.Status status);

        void showMap();

        double getLatitude();

        double getLongitude();

    }
}
