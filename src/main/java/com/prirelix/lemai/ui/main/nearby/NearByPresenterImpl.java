/*
 * Drives the nearby screen. initView chooses between the map and another tab. loadFirstPage
 * fetches the home payload of banners, hot sales and the first shops, and refresh or loadShops
 * then pages further shops from one of two endpoints. The fields pageNumber, hasMore, loading and
 * subCategoryId are shared by all paths. A page of 10 or more entries advances pageNumber and
 * keeps paging on, while a shorter page ends it. Every request goes into one CompositeDisposable
 * that unsubscribe clears.
 */
package com.prirelix.lemai.ui.main.nearby;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.baidu.location.LocationClientOption;
import com.prirelix.lemai.data.entry.NearbyShopEntry;
import com.prirelix.lemai.data.response.NearByPageResponse;
import com.prirelix.lemai.data.response.SaleHomeResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.api2.StoreApi;
import com.prirelix.lemai.utils.NetworkUtils;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.view.NearByShopInfoLayout;

import java.util.LinkedList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class NearByPresenterImpl implements NearByContract.Presenter
{
    private final NearByContract.View view;
    private final CompositeDisposable disposables;
    private final StoreApi nearByApi;

    private final List<DelegateAdapter.Adapter> bannerItems = new LinkedList<>();
    private final List<DelegateAdapter.Adapter> shopItems = new LinkedList<>();
    /**
     * Zero means no category is chosen, so refresh uses the home endpoints. Any other value sends
     * refresh to loadShops.
     */
    private int subCategoryId;
    private int categoryId;
    /**
     * The next page to request. It advances only after a full page arrives.
     */
    private int pageNumber = 1; //page页数
    /**
     * Set false once a page returns fewer than 10 shops, after which next-page calls return early.
     */
    private boolean hasMore = true;
    /**
     * Blocks overlapping next-page requests. onNext or shouldToast clear it again.
     */
    private boolean loading = false;
    /**
     * The latest paged request. It is disposed on every reset so a page from an earlier list
     * cannot be delivered after the new one starts.
     */
    private Disposable pageRequest;
    /**
     * Starts true and is cleared after banners are first shown. loadFirstPage does not reset it,
     * so later first-page loads do not push banners again.
     */
    private boolean bannerPending = true;

    /**
     * Registers itself with the view before any other call, so the view can call back into this
     * presenter.
     */
    public NearByPresenterImpl(NearByContract.View view)
    {
        this.view = view;
        view.setPresenter(this);
        nearByApi = new StoreApi();
        disposables = new CompositeDisposable();
    }

    @Override
    public void initView()
    {
        view.select(0);
        // With a network, the map is shown after selecting index 0. Without one, the selection
        // moves to index 2 instead.
        if (NetworkUtils.isNetworkAvailable(UiUtils.getContext()))
        {
            view.showMap();
        }
        else
        {
            view.select(2);

        }
    }

    /**
     * 创建定位参数
     */
    @Override
    public LocationClientOption createLocationOption()
    {
        // Each call builds a new option object, so a caller can change it without affecting other
        // callers.
        LocationClientOption option = new LocationClientOption();
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
//可选，设置定位模式，默认高精度
//            LocationMode.Hight_Accuracy：高精度；
//            LocationMode. Battery_Saving：低功耗；
//            LocationMode. Device_Sensors：仅使用设备；

        option.setCoorType("bd09ll");
//可选，设置返回经纬度坐标类型，默认gcj02
//            gcj02：国测局坐标；
//            bd09ll：百度经纬度坐标；
//            bd09：百度墨卡托坐标；
//            海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标

        option.setScanSpan(1000);
//可选，设置发起定位请求的间隔，int类型，单位ms
//如果设置为0，则代表单次定位，即仅定位一次，默认为0
//如果设置非0，需设置1000ms以上才有效

        option.setIsNeedAddress(true);
//可选，设置是否需要地址信息

        option.setOpenGps(true);
//可选，设置是否使用gps

        option.setLocationNotify(true);
//可选，设置是否当GPS有效时输出GPS结果

        option.setIsNeedLocationDescribe(true);
//可选，设置是否需要位置描述

        option.setIsNeedLocationPoiList(true);
//可选，设置是否需要周边POI信息

        option.setIgnoreKillProcess(false);
//可选，定位SDK内部是一个service，并放到了独立进程。
//设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)

        option.SetIgnoreCacheException(false);
//可选，是否收集Crash信息，默认收集，即参数为false

        option.setEnableSimulateGps(false);
//可选，是否需要过滤GPS仿真结果，默认需要，即参数为false
        option.setTimeOut(5*1000);
        // The result asks for bd09ll coordinates, a fix every 1000 ms, GPS on, address,
        // description and POI data, and a timeout of 5*1000 = 5000 ms.
        return option;
    }

    /**
     * Resets paging and cancels any paged request in flight before fetching the home payload. The
     * cancelled request would never clear loading, so loading is reset here too.
     */
    @Override
    public void loadFirstPage()
    {
        //清除banner缓存
        bannerItems.clear();
        // After a full first page this becomes 2, so the first loadNextPage asks for page 2.
        pageNumber = 1;

        view.showStatus(NearByShopInfoLayout.Status.LOADING);
        // Returns later refresh calls to the home endpoints.
        subCategoryId = 0;
        hasMore = true;
        loading = false;
        if (pageRequest != null) pageRequest.dispose();
        String locationId = PrefsUtils.getLocationId(UiUtils.getContext());
        String cityid = PrefsUtils.getCity(UiUtils.getContext());
        // Coordinates are sent as Java's decimal text of the double, so 39.9 becomes "39.9".
        String longitude = String.valueOf(view.getLongitude());
        String latitude = String.valueOf(view.getLatitude());
        addDisposable(nearByApi.getShouyeOfflineNew(locationId , cityid , longitude , latitude).subscribeWith(new ApiSubscriber<SaleHomeResponse>()
        {
            @Override
            public void onNext(SaleHomeResponse bean)
            {
                view.select(view.indexOf(bean));
                handleFirstPage(bean);
            }

            @Override
            public void onError(Throwable t)
            {
                // Keeps ApiSubscriber's default error handling, then shows the ERROR status.
                super.onError(t);
                view.showStatus(NearByShopInfoLayout.Status.ERROR);
            }
        }));
    }

    /**
     * 执行第一页加载操作
     */
    private void handleFirstPage(SaleHomeResponse saleHomeResponse)
    {
        // Banners are shown only for a non-empty list while bannerPending is true. Hot sales are
        // passed on as they are, even when null. The shops are shown with isRefresh true.
        List<SaleHomeResponse.ShopKindEntry> shopKindEntries = saleHomeResponse.getShopKindList();
        if (shopKindEntries != null && shopKindEntries.size() != 0)
        {
            if (bannerPending)
            {
                //展示banner
                view.showBanners(shopKindEntries);
                bannerPending = false;
            }
        }

        //处理热销数据
        List<SaleHomeResponse.HotSaleItem> hotSales = saleHomeResponse.getHotSaleList();
        view.showHotSales(hotSales);
        //处理热销数据完毕

        List<NearbyShopEntry> shopEntries = saleHomeResponse.getSuppList();
        view.showShops(shopEntries , true);
        // Example: 10 shops set hasMore true and move pageNumber from 1 to 2. 7 shops set hasMore
        // false and leave pageNumber at 1.
        if (saleHomeResponse.getSuppList().size() >= 10)
        {
            hasMore = true;
            pageNumber++;
        }
        else
        {
            hasMore = false;
        }
        view.onChanged(hasMore);
    }

    /**
     * Does nothing when paging has ended or a request is already running. Otherwise it requests
     * pageNumber from the unfiltered paging endpoint.
     */
    private void loadNextPage()
    {
        if (!hasMore)
        {
            return;
        }
        if (loading)
        {
            return;
        }
        // Set before the request starts, so repeated calls during one fetch return at the check
        // above.
        loading = true;
        String locationId = PrefsUtils.getLocationId(UiUtils.getContext());
        String cityid = PrefsUtils.getCity(UiUtils.getContext());
        String longitude = String.valueOf(view.getLongitude());
        String latitude = String.valueOf(view.getLatitude());
        addDisposable(pageRequest = nearByApi.getNearShopListPaging(locationId , cityid , longitude , latitude , pageNumber).subscribeWith(new ApiSubscriber<NearByPageResponse>()
        {
            @Override
            public void onNext(NearByPageResponse bean)
            {
                // A null response leaves hasMore and pageNumber unchanged, but the view is still
                // told the current hasMore.
                loading = false;
                if (bean != null)
                {
                    view.showShops(bean.getShopList() , false);
                    if (bean.getShopList().size() >= 10)
                    {
                        hasMore = true;
                        pageNumber++;
                    }
                    else
                    {
                        hasMore = false;
                    }
                }
                view.onChanged(hasMore);
            }

            // Used here as the failure hook. It clears loading so a later call can retry the same
            // pageNumber, which was not advanced.
            @Override
            protected boolean shouldToast(int code , String msg)
            {
                loading = false;
                return false;
            }
        }));
    }

    /**
     * Example: with subCategoryId 0 and isRefresh false, this calls loadNextPage. With any other
     * subCategoryId, loadShops repeats the stored category ids with the same flag.
     */
    @Override
    public void refresh(boolean isRefresh)
    {
        if (subCategoryId == 0)
        {
            if (isRefresh)
            {
                loadFirstPage();
            }
            else
            {
                loadNextPage();
            }
        }
        else
        {
            loadShops(categoryId , subCategoryId , isRefresh); //刷新或者加载下一页店铺
        }
    }

    /**
     * The ids are stored so refresh can repeat this call. Only categoryId is sent, as decimal text
     * (12 becomes "12"), and subCategoryId only decides routing. A refresh starts this endpoint at
     * page 0, then 1, 2 and so on.
     */
    @Override
    public void loadShops(int categoryId , int subCategoryId , boolean refresh)
    {
        this.categoryId = categoryId;
        this.subCategoryId = subCategoryId;
        if (refresh)
        {
            shopItems.clear();
            pageNumber = 0;
            hasMore = true;
            loading = false;
            // Cancels the previous list's paged request so its page cannot arrive after the new
            // category's first page.
            if (pageRequest != null) pageRequest.dispose();
            view.showStatus(NearByShopInfoLayout.Status.LOADING);
        }
        // After a reset both checks pass. For paging calls they stop an ended list or an
        // overlapping request.
        if (!hasMore)
        {
            return;
        }
        if (loading)
        {
            return;
        }
        loading = true;
        String locationId = PrefsUtils.getLocationId(UiUtils.getContext());
        String cityid = PrefsUtils.getCity(UiUtils.getContext());
        String longitude = String.valueOf(view.getLongitude());
        String latitude = String.valueOf(view.getLatitude());
        addDisposable(pageRequest = nearByApi.getLabelNearSupplierList(locationId , cityid , longitude , latitude , pageNumber , "" + categoryId)
                .subscribeWith(new ApiSubscriber<NearByPageResponse>()
                {
                    @Override
                    public void onNext(NearByPageResponse bean)
                    {
                        loading = false;

                        view.showShops(bean.getCategoryShopList() , refresh);

                        if (bean.getCategoryShopList().size() >= 10)
                        {
                            pageNumber++;
                            hasMore = true;
                        }
                        else
                        {
                            hasMore = false;
                        }
                        view.onChanged(hasMore);
                    }

                    @Override
                    protected boolean shouldToast(int code , String msg)
                    {
                        // Any failure shows EMPTY and ends paging. Further paging calls then
                        // return early until a call with refresh true resets hasMore.
                        view.showStatus(NearByShopInfoLayout.Status.EMPTY);
                        hasMore = false;
                        loading = false;
                        return false;
                    }
                }));
    }

    @Override
    public void addDisposable(Disposable subscription)
    {
        disposables.add(subscription);
    }

    /**
     * CompositeDisposable.clear disposes every pending request but stays usable, so later
     * addDisposable calls still work.
     */
    @Override
    public void unsubscribe()
    {
        disposables.clear();
    }
}
