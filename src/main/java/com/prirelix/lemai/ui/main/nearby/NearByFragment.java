/*
 * Shows a map of nearby shops under a draggable bottom sheet that lists shops and hot-sale goods,
 * and keeps the map, the list and a chosen location in step. initView creates the map, geocoder
 * and location client. showBanners then builds the tabs, the sheet and the listeners set in
 * bindListeners. The chosen location is set by a location-client fix, the saved coordinates, the
 * last known Android location or a reverse-geocoded map centre. Each writes latitude and
 * longitude, which getLatitude and getLongitude return, and most then call
 * presenter.refresh(true). showShops draws one marker per shop product, then a location label and
 * pin.
 */
package com.prirelix.lemai.ui.main.nearby;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.prirelix.lemai.R;
import com.prirelix.lemai.adapter.NearByHorizontalGoodsItemAdapter;
import com.prirelix.lemai.base.SuperBaseFragment;
import com.prirelix.lemai.data.entry.NearbyShopEntry;
import com.prirelix.lemai.data.response.SaleHomeResponse;
import com.prirelix.lemai.ui.choosecity.ChooseCityActivity;
import com.prirelix.lemai.ui.home.scanner.ScannerActivity;
import com.prirelix.lemai.ui.searchabout.editsearch.EditSearchActivity;
import com.prirelix.lemai.utils.AppUtils;
import com.prirelix.lemai.utils.Logger;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.view.NearByShopInfoLayout;
import com.prirelix.lemai.view.dialog.TicketInfoDialog;
import com.prirelix.lemai.view.drag.ScrollLayout;
import com.prirelix.lemai.view.tablayout.XTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class NearByFragment extends SuperBaseFragment<NearByContract.Presenter> implements NearByContract.View {
    public static final String TAG = NearByFragment.class.getSimpleName();
    @BindView(R.id.ibtn_current_poi)
    ImageView mIbtnPoi;
    @BindView(R.id.ibtn_search)
    ImageView mIbtnSearch;
    @BindView(R.id.titlelayout)
    XTabLayout mTabLayout;
    @BindView(R.id.baidu_mapview)
    TextureMapView mMapView;
    private BaiduMap baiduMap;
    private LocationClient locationClient;
    @BindView(R.id.rl_layout)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.info_layout)
    NearByShopInfoLayout mNearByShopInfoLayout;
    @BindView(R.id.ll_hot_sale)
    LinearLayout mLlHotSale;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.scroll_down_layout)
    ScrollLayout mScrollLayout;
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.scrollview)
    NestedScrollView mScrollView;
    @BindView(R.id.shop_items)
    RecyclerView mRecyclerView;
    private NearByHorizontalGoodsItemAdapter goodsAdapter;
    private final List<SaleHomeResponse.HotSaleItem> horizontalGoods = new ArrayList<>();
    private final List<SaleHomeResponse.ShopKindEntry> tabItems = new ArrayList<>();
    /**
     * Registered with locationClient in initMap and unregistered in onDestroy.
     */
    private final LocationReceiver locationListener = new LocationReceiver();
    private GeoCoder geoCoder;
    private PoiSearch poiSearch;
    /**
     * Point last used for the location pin; reset by a fix, the fallback, each drag start and each
     * call of showLocationMarker.
     */
    private LatLng currentLatLng;
    private String locationDescription;
    /**
     * Created in initLayout or, if still null, when the location text is tapped.
     */
    private com.tbruyelle.rxpermissions2.RxPermissions permissions;
    /**
     * Counts fixes that came back empty and is only ever incremented, so once it reaches 3 every
     * later empty fix goes straight to locateByLastKnownLocation.
     */
    private int locateRetryCount;
    /**
     * Coordinates returned by getLatitude and used by showLocationMarker to centre the map;
     * written by a fix, the fallback, a finished map drag and the current-position button.
     */
    private double latitude;
    private double longitude;
    /**
     * Picks the location label: true shows the fix's locationDescription, false shows the
     * reverse-geocoded geoAddress. A finished drag sets it false and the current-position button
     * sets it true.
     */
    private boolean useLocationDescription = true;
    /**
     * Pin added when a map drag starts, so onMapStatusChange can move it with the map centre.
     */
    private Marker locationMarker;
    private String geoAddress;
    /**
     * Starts at 0, matching the first tab, so selecting that tab before any other does not reload.
     */
    private int lastTabPosition;

    /**
     * 新建实例
     *
     * @return NearByFragment
     */
    public static NearByFragment newInstance() {
        return new NearByFragment();
    }


    @Override
    protected void initView() {
        super.initView();
        // Creates baiduMap, geoCoder and locationClient, which bindListeners and showMap rely on
        // later.
        initMap();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nearby;
    }

    /**
     * Called from showBanners, not initView, so the permission helper, sheet and goods list are
     * built when tab data arrives.
     */
    private void initLayout() {
        permissions = new com.tbruyelle.rxpermissions2.RxPermissions(activity);
        initScrollLayout();
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        goodsAdapter = new NearByHorizontalGoodsItemAdapter(activity, horizontalGoods);
        mRecyclerView.setAdapter(goodsAdapter);
    }

    /**
     * The client uses the presenter's option and delivers fixes to LocationReceiver, but it is
     * only started in showMap. Zoom gestures stay off; scroll gestures are toggled later from the
     * sheet status.
     */
    private void initMap() {
        baiduMap = mMapView.getMap();
        poiSearch = PoiSearch.newInstance();
        geoCoder = GeoCoder.newInstance();
        LocationClientOption option = presenter.createLocationOption();
        locationClient = new LocationClient(UiUtils.getContext());
        locationClient.registerLocationListener(locationListener);
        locationClient.setLocOption(option);
        //是否显示定位图层
        baiduMap.setMyLocationEnabled(false);
        //设置地图缩放手势不可用
        baiduMap.getUiSettings().setZoomGesturesEnabled(false);


    }

    private void initScrollLayout() {
        mScrollLayout.setMinOffset(0);
        // The maximum offset is the display height less 260dp; a 1920px display at density 3 gives
        // 1920 - 780 = 1140px.
        mScrollLayout.setMaxOffset(AppUtils.getDisplayHeight(activity) - UiUtils.dp2px(260));
        mScrollLayout.setExitOffset(UiUtils.dp2px(50));
        mScrollLayout.setIsSupportExit(true);
        mScrollLayout.setToOpen();
    }

    private void bindListeners() {
        // Pull-to-refresh is off; only load-more pages the shops, through refresh(false).
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //刷新商家信息
                presenter.refresh(false);
            }
        });
        geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
        mScrollLayout.setOnScrollChangedListener(new ScrollLayout.OnScrollChangedListener() {
            @Override
            public void onScroll(float scrollProgress) {
                // The status bar is opaque white when progress is exactly 0 and fully transparent
                // otherwise; onResume restores the matching colour from the sheet status.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (scrollProgress == 0)
                        UiUtils.setLightStatusBarColor(activity, Color.argb(255, 255, 255, 255));
                    else
                        UiUtils.setLightStatusBarColor(activity, Color.argb(0, 255, 255, 255));
                }
            }

            @Override
            public void onStatusChanged(ScrollLayout.Status status) {
                // A closed sheet locks map panning; every other status allows it.
                if (status == ScrollLayout.Status.CLOSED)
                    baiduMap.getUiSettings().setScrollGesturesEnabled(false);
                else
                    baiduMap.getUiSettings().setScrollGesturesEnabled(true);
            }

            @Override
            public void onScrolled(int top, int textColor) {

            }
        });
        mTabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Tab 0 is the fixed first tab added in showBanners, so tab n maps to
                // tabItems.get(n - 1). For example, tab 3 loads the kind in tabItems.get(2).
                // Selecting the position already recorded returns without reloading.
                int tabPostion = mTabLayout.getSelectedTabPosition();
                if (lastTabPosition == tabPostion)
                    return;
                if (tabPostion == 0)
                    presenter.loadFirstPage();
                else {
                    SaleHomeResponse.ShopKindEntry entry = tabItems.get(tabPostion - 1);
                    int kindType = entry.getShopKind();
                    presenter.loadShops(kindType, tabPostion, true);
                }
                lastTabPosition = tabPostion;
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });

        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The sheet is draggable only while its inner scroll view is at the top, so a drag
                // inside a scrolled list scrolls the list first.
                mScrollLayout.setDraggable(scrollY == 0);
            }
        });


        mMapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // One-shot shift after the map's first layout; the listener then removes itself so
                // later layouts don't shift it again. A 1920px screen at density 3 with a 72px
                // status bar scrolls (1920 - 780) / 2 - 72 = 498px.
                mMapView.scrollBy(0, (AppUtils.getScreenHeight(activity) - UiUtils.dp2px(260)) / 2 - AppUtils.getStatusBarHeight(activity));
                mMapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        mScrollLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Slides the sheet up from a full display height below its place over 600ms, once,
                // on its first layout.
                TranslateAnimation animation = new TranslateAnimation(0, 0, AppUtils.getDisplayHeight(activity), 0);
                animation.setDuration(600);
                mScrollLayout.startAnimation(animation);
                mScrollLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });


        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                Logger.logMessage("click");
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        //marker点击事件
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                //弹出商家详情卡片
                Bundle bundle = marker.getExtraInfo();
                // A marker without a bundle, or without an "info" entry, is ignored; every path
                // returns false.
                if (bundle == null)
                    return false;
                NearbyShopEntry.ProductsListBean entry = bundle.getParcelable("info");
                if (entry == null)
                    return false;
                // The label marker from showLocationMarker carries a bean flagged changeLocation,
                // so tapping it shows a toast. Product markers from showShops open a ticket dialog
                // bound to their product.
                if (entry.isChangeLocation())
                    UiUtils.showToast("切换地址");
                else {
                    TicketInfoDialog dialog = new TicketInfoDialog(activity);
                    dialog.show();
                    dialog.bindTicket(entry);
                }
                return false;
            }
        });
        //地图状态改变
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus status) {
                // A drag start with the sheet closed only re-locks panning. Otherwise every
                // overlay, shop markers included, is cleared and a fresh draggable pin is placed
                // at the current centre.
                if (mScrollLayout.getCurrentStatus() == ScrollLayout.Status.CLOSED) {
                    baiduMap.getUiSettings().setScrollGesturesEnabled(false);
                } else {
                    Logger.logMessage("onstart");
                    baiduMap.clear();
                    currentLatLng = new LatLng(status.target.latitude, status.target.longitude);
                    MarkerOptions options = new MarkerOptions()
                            .position(currentLatLng)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_nearby_location))
                            .zIndex(9).draggable(true);
                    locationMarker = (Marker) baiduMap.addOverlay(options);
                    locationMarker.setAnchor(0.5f, 0.5f);
                }
            }

            @Override
            public void onMapStatusChangeStart(MapStatus status, int reason) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                // When a drag ends with the sheet open, the centre becomes latitude and longitude
                // and a reverse geocode starts. Its result in geoCoderListener sets geoAddress and
                // refreshes; clearing useLocationDescription makes the label use that address.
                if (mScrollLayout.getCurrentStatus() == ScrollLayout.Status.CLOSED)
                    baiduMap.getUiSettings().setScrollGesturesEnabled(false);
                else {

                    useLocationDescription = false;
                    latitude = status.target.latitude;
                    longitude = status.target.longitude;
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(status.target));
                }
            }

            @Override
            public void onMapStatusChange(MapStatus status) {
                if (mScrollLayout.getCurrentStatus() == ScrollLayout.Status.CLOSED) {
                    baiduMap.getUiSettings().setScrollGesturesEnabled(false);
                } else {
                    // Keeps the pin on the map centre during the drag; locationMarker stays null
                    // until the first drag start.
                    if (locationMarker != null) {
                        locationMarker.setPosition(status.target);
                        locationMarker.setAnchor(0.5f, 0.5f);
                    }
                }


            }
        });
        mNearByShopInfoLayout.setOnRefreshListener(new NearByShopInfoLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh from the shop info layout reloads from the first page, unlike
                // load-more's refresh(false).
                presenter.refresh(true);
            }
        });
    }

    @OnClick({R.id.ibtn_current_poi, R.id.ibtn_search, R.id.tv_location, R.id.iv_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_current_poi:
                // Goes back to the device position saved by the last fix or fallback; both saved
                // strings must parse as doubles or parseDouble throws. If they equal the current
                // coordinates, nothing moves and no refresh is made.
                useLocationDescription = true;
                double lat = Double.parseDouble(PrefsUtils.getString(activity, "latitude", true));
                double lng = Double.parseDouble(PrefsUtils.getString(activity, "longitude", true));
                if (lat == latitude && lng == longitude)
                    return;
                latitude = lat;
                longitude = lng;
                // Moves the centre without changing zoom, then reloads shops from the first page.
                MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude));
                baiduMap.setMapStatus(statusUpdate);
                presenter.refresh(true);

                break;
            case R.id.ibtn_search:
                EditSearchActivity.start(activity, 1);
                break;
            case R.id.iv_scan:
                ScannerActivity.start(activity);
                break;
            case R.id.tv_location:
                if (permissions == null)
                    permissions = new com.tbruyelle.rxpermissions2.RxPermissions(activity);
                // RxPermissions emits true only when every requested permission is granted, so the
                // city chooser opens only then.
                permissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                        .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                if (aBoolean) {
                                    ChooseCityActivity.start(activity);
                                }
                            }
                        });
                break;
            default:
                break;
        }

    }

    @Override
    public void showBanners(List<SaleHomeResponse.ShopKindEntry> banners) {
        // Builds the sheet, list and listeners here, so they exist before the tabs below fire
        // selection events.
        initLayout();
        bindListeners();
        tabItems.clear();
        // The first tab is always added before the kind tabs, so each kind tab sits one position
        // after its index in tabItems.
        mTabLayout.addTab(mTabLayout.newTab().setText("全部"));
        tabItems.addAll(banners);
        // More than five kinds selects tab mode 0 and five or fewer mode 1; six kinds plus the
        // first tab gives seven tabs in mode 0.
        if (tabItems.size() > 5) {
            mTabLayout.setTabMode(0);
        } else {
            mTabLayout.setTabMode(1);
        }
        for (int i = 0; i < tabItems.size(); i++) {
            String title = tabItems.get(i).getShopKindName();
            mTabLayout.addTab(mTabLayout.newTab().setText(title));
        }
        mTabLayout.setScrollPosition(0, 0, true);
    }

    @Override
    public void showShops(List<NearbyShopEntry> shopInfoList, boolean hasMore) {
        // The list layout is always updated, even with null or empty data. Markers are redrawn
        // only when the list is non-empty and hasMore is true.
        mNearByShopInfoLayout.setData(activity, shopInfoList, hasMore);
        if (shopInfoList == null || shopInfoList.size() == 0)
            return;
        if (hasMore) {
            // Clearing drops earlier markers, the pin and label included; showLocationMarker adds
            // those back at the end.
            baiduMap.clear();
            for (int i = 0; i < shopInfoList.size(); i++) {
                NearbyShopEntry entry = shopInfoList.get(i);
                // Missing coordinates become "0", and a zero latitude or longitude skips the shop,
                // as does a shop with no products.
                String latitude = TextUtils.isEmpty(entry.getLatitude()) ? "0" : entry.getLatitude();
                String longitude = TextUtils.isEmpty(entry.getLongitude()) ? "0" : entry.getLongitude();
                List<NearbyShopEntry.ProductsListBean> productsListBeans = entry.getProductList();
                if (Double.parseDouble(latitude) == 0 || Double.parseDouble(longitude) == 0
                        || productsListBeans == null || productsListBeans.size() <= 0)
                    continue;
                // Each product gets its own marker at the shop's point, so three products stack
                // three markers there. Each marker carries its product as "info" for the click
                // handler.
                for (int j = 0; j < productsListBeans.size(); j++) {
                    int resId = 0;
                    // Coupon types "0", "1" and "2" pick the icon. Any other type leaves resId at
                    // 0, and the break below leaves the inner loop, so that product and any after
                    // it in the same shop get no marker.
                    switch (productsListBeans.get(j).getCouponType()) {
                        case "0": {
                            resId = R.mipmap.icon_common_ticket;
                            break;
                        }
                        case "1": {
                            resId = R.mipmap.icon_ping_ticket;
                            break;
                        }
                        case "2": {
                            resId = R.mipmap.icon_hot_sale_ticket;
                            break;
                        }
                        default:
                            break;
                    }
                    if (resId == 0)
                        break;
                    LatLng latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                    MarkerOptions options = new MarkerOptions()
                            .position(latLng)
                            .icon(BitmapDescriptorFactory.fromResource(resId))
                            .animateType(MarkerOptions.MarkerAnimateType.grow)
                            .zIndex(10);
                    Marker marker = (Marker) baiduMap.addOverlay(options);
                    Bundle info = new Bundle();
                    info.putParcelable("info", productsListBeans.get(j));
                    marker.setExtraInfo(info);
                }

            }
            // Adds the label and pin and recentres on the current coordinates at zoom 18.
            showLocationMarker();
        }


    }

    @Override
    public void select(int state) {
        setLoadingState(state);
    }

    @Override
    public int indexOf(Object data) {
        return getStateForData(data);
    }

    @Override
    protected void loadData() {
        // Hands loading to the presenter when the base fragment asks for data.
        presenter.initView();
    }

    @Override
    public void showMap() {
        // Starts the client only if it is not running; LocationReceiver stops it on every
        // callback, so each call here asks for a new fix.
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.start();
        }
    }

    @Override
    public void showHotSales(List<SaleHomeResponse.HotSaleItem> itemList) {
        // A null or empty list hides the hot-sale row and leaves the adapter data as it was.
        // Otherwise the shared list is replaced in place, so the adapter from initRecyclerView
        // sees it.
        if (itemList == null || itemList.size() == 0)
            mLlHotSale.setVisibility(View.GONE);
        else {
            horizontalGoods.clear();
            horizontalGoods.addAll(itemList);
            goodsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showStatus(NearByShopInfoLayout.Status status) {
        mNearByShopInfoLayout.setStatus(status);
    }

    @Override
    public void onChanged(boolean isUpdateAll) {
        // false ends load-more with SmartRefreshLayout's no-more-data flag set; true clears that
        // flag and ends load-more normally, so paging can continue.
        if (!isUpdateAll)
            mRefreshLayout.finishLoadMore(0, true, true);
        else {
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.finishLoadMore();
        }

    }

    /**
     * 显示位置标记
     */
    private void showLocationMarker() {
        // Rebuilds currentLatLng from the latitude and longitude fields and centres the map there
        // at zoom 18.
        currentLatLng = new LatLng(getLatitude(), getLongitude());
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(currentLatLng).zoom(18).build());
        baiduMap.setMapStatus(update);
        View v = View.inflate(activity, R.layout.marker, null);
        TextView mTextView = (TextView) v.findViewById(R.id.tv_location);
        // The label comes from the fix description or the geocoded address, as
        // useLocationDescription selects; either may be null.
        if (useLocationDescription)
            mTextView.setText(locationDescription);
        else
            mTextView.setText(geoAddress);
        // A blank label adds no text marker, but the pin below is still added.
        if (!TextUtils.isEmpty(mTextView.getText().toString().trim())) {
            Bitmap descriptor = createMarkerBitmap(v);
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(descriptor);
            MarkerOptions options = new MarkerOptions()
                    .position(currentLatLng)
                    .icon(bitmapDescriptor)
                    .zIndex(9).draggable(false);
            Marker marker = (Marker) baiduMap.addOverlay(options);
            NearbyShopEntry.ProductsListBean bean = new NearbyShopEntry.ProductsListBean();
            bean.setChangeLocation(true);
            Bundle info = new Bundle();
            info.putParcelable("info", bean);
            marker.setExtraInfo(info);
            // Anchor x 0 puts the label's left edge on the point, beside the centred pin.
            marker.setAnchor(0.0f, 0.5f);
        }
        MarkerOptions options = new MarkerOptions()
                .position(currentLatLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_nearby_location))
                .zIndex(9).draggable(true);
        // This pin is kept only locally, not in locationMarker; the next drag start clears it and
        // adds its own.
        Marker locationMaker = (Marker) baiduMap.addOverlay(options);
        locationMaker.setAnchor(0.5f, 0.5f);
    }

    private Bitmap createMarkerBitmap(View v) {
        // Drops any old cache and measures with UNSPECIFIED specs, so the view takes its natural
        // size. It is laid out at that size and its drawing cache is returned; callers pass a
        // freshly inflated view each time.
        v.destroyDrawingCache();
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.setDrawingCacheEnabled(true);
        Bitmap descriptor = v.getDrawingCache();
        return descriptor;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause to the map view and hides it; onResume reverses both.
        mMapView.onPause();
        mMapView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        mMapView.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A closed sheet gives an opaque white status bar and any other status a transparent
            // one.
            if (mScrollLayout.getCurrentStatus() == ScrollLayout.Status.CLOSED) {
                UiUtils.setLightStatusBarColor(activity, Color.argb(255, 255, 255, 255));
            } else {
                UiUtils.setLightStatusBarColor(activity, Color.argb(0, 255, 255, 255));
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the search objects, detaches and stops the location client and clears the map
        // before the map view itself is destroyed.
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        //关闭定位图层
        if (baiduMap != null) {
            baiduMap.clear();
            baiduMap.setMyLocationEnabled(false);
        }
        if (mMapView != null)
            mMapView.onDestroy();
        mMapView = null;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Stops the client on every callback, success or failure, so each start yields one
            // fix.
            locationClient.stop();
            // A null location or empty description counts as a failure. The first and second
            // failures toast and pass state 2 to select; the third and every one after fall back
            // to the last known location.
            if (bdLocation == null || TextUtils.isEmpty(bdLocation.getLocationDescribe())) {
                locateRetryCount++;
                if (locateRetryCount < 3) {
                    select(2);
                    UiUtils.showToast("定位失败，请重试！");
                } else {
                    locateByLastKnownLocation();
                }
            } else {
                // The listener stays registered: the tab shown again starts the client for a new fix.
                PrefsUtils.setLongitude(activity, String.valueOf(bdLocation.getLongitude()));
                PrefsUtils.setLatitude(activity, String.valueOf(bdLocation.getLatitude()));
                PrefsUtils.setCity(activity, bdLocation.getCity());
                // The saved strings are what the current-position button parses back later.
                latitude = bdLocation.getLatitude();
                longitude = bdLocation.getLongitude();
                locationDescription = bdLocation.getLocationDescribe();
                // Drops the first character and the last two when the description starts with "在"
                // and ends with "附近"; a 10-character description keeps characters 1 to 7.
                if (locationDescription.startsWith("在") && locationDescription.endsWith("附近"))
                    locationDescription = locationDescription.substring(1, locationDescription.length() - 2);
                currentLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                // Reloads from the first page with the new coordinates; the label will show
                // locationDescription only while useLocationDescription is true.
                presenter.refresh(true);
            }

        }
    }

    /**
     * 从最后已知位置
     */
    private void locateByLastKnownLocation() {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

        assert locationManager != null;
        List<String> providers = locationManager.getProviders(true);
        String locationProvider = null;
        // GPS is preferred when both GPS and network providers are enabled.
        if (providers.contains(LocationManager.GPS_PROVIDER))
            locationProvider = LocationManager.GPS_PROVIDER;
        else if (providers.contains(LocationManager.NETWORK_PROVIDER))
            locationProvider = LocationManager.NETWORK_PROVIDER;

        // With neither location permission granted, the method returns with no toast and no state
        // change.
        if (ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(activity,
                        Manifest.permission.ACCESS_COARSE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {
            return;

        }
        // no enabled provider counts as a failed location
        Location location = locationProvider == null ? null : locationManager.getLastKnownLocation(locationProvider);
        // A usable last fix is saved and reloads shops like a client fix, but leaves
        // locationDescription and the saved city unchanged.
        if (location != null) {
            currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            PrefsUtils.setLongitude(activity, String.valueOf(location.getLongitude()));
            PrefsUtils.setLatitude(activity, String.valueOf(location.getLatitude()));
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            presenter.refresh(true);
        } else {
            UiUtils.showToast("定位失败，请重试！");
            select(2);
        }

    }

    private final OnGetGeoCoderResultListener geoCoderListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // Keeps the text before the first "-", then before the first ",". A trailing "内" is
            // dropped only when it is the first "内" in the text, since indexOf finds the first
            // one. For example, "A-B,C" becomes "A".
            String address = reverseGeoCodeResult.getSematicDescription();
            if (!TextUtils.isEmpty(address)) {
                if (address.contains("-")) {
                    address = address.split("-")[0];
                }
                if (address.contains(",")) {
                    address = address.split(",")[0];
                }
                if (address.length() > 0 && address.indexOf("内") == (address.length() - 1))
                    address = address.substring(0, address.length() - 1);
            }
            // geoAddress is set even when the description is empty, and showLocationMarker then
            // adds no label for it.
            geoAddress = address;
            presenter.refresh(true);

        }
    };
}
