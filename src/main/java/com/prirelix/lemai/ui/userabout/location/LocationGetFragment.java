/*
 * Lets the user pick a place on a Baidu map. A single location fix centres the map and drops a
 * marker, and each finished map move sends a search around the new centre. Data then flows from
 * requestPois to a nearby search that returns one office POI per page, then to a reverse geocode
 * of that POI's point, and finally to the geocode result's POI list shown in the RecyclerView. The
 * callbacks share three fields: isRequesting drops overlapping requests, isRefresh decides whether
 * results replace or extend the list, and pageNum picks the next page. Typing in the search box
 * fills a suggestion popup.
 */
package com.prirelix.lemai.ui.userabout.location;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListPopupWindow;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.prirelix.lemai.R;
import com.prirelix.lemai.adapter.LocationInfoAdapter;
import com.prirelix.lemai.base.SuperBaseFragment;
import com.prirelix.lemai.interfaces.OnRecyclerScrollListener;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：定位获取查询碎片
 */

public class LocationGetFragment extends SuperBaseFragment<LocationContract.LocationPresenter> implements LocationContract.LocationView, TextWatcher, OnGetSuggestionResultListener {

    private Toolbar toolbar;
    private MapView mapView;
    private RecyclerView recyclerView;
    /**
     * Set at the start of every map move and cleared only by load-more. While it is set, a
     * reverse-geocode result replaces poiList instead of extending it, and a location fix skips
     * its own reverse geocode.
     */
    private boolean isRefresh;//是否是通过地图刷新
    /**
     * Set when a nearby search is sent and cleared when it returns no usable POI or in the geocoder
     * callbacks; while set, further requests are dropped.
     */
    private boolean isRequesting;//是否正在请求
    private ListPopupWindow popupWindow;
    private ArrayAdapter suggestAdapter;

    private BaiduMap baiduMap;
    private PoiSearch poiSearch;
    private GeoCoder geoCoder;
    private LocationClient locationClient;
    private SuggestionSearch suggestionSearch;

    /**
     * Null until the first location fix adds it, which is why the map listeners check for null
     * before moving it.
     */
    private Marker marker;

    private LocationInfoAdapter adapter;

    /**
     * Search centre, copied from the map centre whenever a move finishes and read by requestPois
     * for every page.
     */
    private double latitude;
    private double longitude;
    /**
     * Nearby page to ask for next; reset to 0 when the map starts moving and incremented by every
     * reverse-geocode callback, failed ones included.
     */
    private int pageNum;
    private EditText searchEdit;
    private final LocationReceiver locationListener = new LocationReceiver();
    /**
     * Shared by reference with the adapter; the geocoder callback clears or extends it and then
     * notifies the adapter.
     */
    private final List<PoiInfo> poiList = new ArrayList<>();
    /**
     * Backing list of suggestAdapter, rebuilt on each suggestion result.
     */
    private final List<String> suggestions = new ArrayList<>();

    public static LocationGetFragment newInstance() {
        return new LocationGetFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_location_get;
    }

    /**
     * findViews must run first because initComponents uses the views, and bindListeners must run
     * last because it needs the search objects built in initComponents.
     */
    @Override
    protected void initView() {
        super.initView();
        findViews();
        initComponents();
        bindListeners();
    }

    private void findViews() {
        toolbar = contentView.findViewById(R.id.toolbar);
        mapView = contentView.findViewById(R.id.map_view);
        recyclerView = contentView.findViewById(R.id.lv_location_nearby);
        searchEdit = contentView.findViewById(R.id.et_search);
    }

    private void initComponents() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new LocationInfoAdapter(poiList,activity);
        recyclerView.setAdapter(adapter);

        suggestionSearch = SuggestionSearch.newInstance();

        baiduMap = mapView.getMap();
        poiSearch = PoiSearch.newInstance();
        geoCoder = GeoCoder.newInstance();

        popupWindow = new ListPopupWindow(activity);
        popupWindow.setAnchorView(searchEdit);
        suggestAdapter = new ArrayAdapter(activity, R.layout.item_location_suggest, suggestions);
        popupWindow.setAdapter(suggestAdapter);

        // The presenter must already be set at this point, through the LocationPresenterImpl
        // constructor, or this line throws a NullPointerException.
        LocationClientOption option=presenter.createLocationOption();

        locationClient = new LocationClient(UiUtils.getContext());
        locationClient.registerLocationListener(locationListener);
        locationClient.setLocOption(option);
    }

    @Override
    protected void loadData() {
        // presenter.initView calls back into startLocation, so loading the data is what begins the
        // location fix.
        presenter.initView();
    }

    @Override
    public void select(int position) {
        setLoadingState(position);
    }

    @Override
    public int indexOf(Object data) {
        return getStateForData(data);
    }

    @Override
    public void startLocation() {
        // A client that is already running is left alone, and a null client is ignored.
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.start();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each keystroke sends a suggestion request, limited to the city stored in preferences.
        String city = PrefsUtils.getCity(activity);
        suggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(s.toString()).city(city));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onGetSuggestionResult(SuggestionResult result) {
        // A null result leaves the previous suggestions and the popup unchanged.
        if (result == null || result.getAllSuggestions() == null) {
            return;
        }

        suggestions.clear();

        for (SuggestionResult.SuggestionInfo suggestionInfo : result.getAllSuggestions()) {
            // Entries with no key are skipped, and each shown line is the city joined directly to
            // the district.
            if (suggestionInfo.key == null) {
                continue;
            }

            LatLng latLng = suggestionInfo.pt;
            suggestions.add(suggestionInfo.city + suggestionInfo.district);
        }
        suggestAdapter.notifyDataSetChanged();
        // Shown after every non-null result, even when every entry was skipped and the list is
        // empty.
        popupWindow.show();
    }

    private void bindListeners() {
        suggestionSearch.setOnGetSuggestionResultListener(this);
        geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
        searchEdit.addTextChangedListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        recyclerView.addOnScrollListener(new OnRecyclerScrollListener() {
            @Override
            public void onLoadMore() {
                // Clearing isRefresh makes the next geocode result append to the list instead of
                // replacing it.
                isRefresh = false;
                requestPois();
            }
        });
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                isRefresh = true;
                // Restarting at page 0 means the search after the move begins with the nearest
                // POI.
                pageNum = 0;
                select(0);
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Moves marker once the first location fix has added it. The new centre
                // becomes the search point for this and later pages.
                if (marker != null)
                    marker.setPosition(mapStatus.target);
                latitude = mapStatus.target.latitude;
                longitude = mapStatus.target.longitude;
                requestPois();
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                // During a drag the marker follows the map centre.
                if (marker != null)
                    marker.setPosition(mapStatus.target);
            }
        });

        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                if (poiResult != null) {
                    // Only the first POI's location is used; its reverse geocode supplies the POI
                    // list shown. A non-null result with no POIs clears isRequesting without
                    // changing the state.
                    if (poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
                        LatLng latLng = poiResult.getAllPoi().get(0).location;
                        presenter.reverseGeocode(latLng, geoCoder);
                    } else {
                        isRequesting = false;
                    }
                } else {
                    // A null result releases the guard and sets state 1, leaving the list
                    // unchanged.
                    isRequesting = false;
                    select(1);
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
            }
        });
    }

    /**
     * Registered on geoCoder in bindListeners, and it receives both the presenter's requests and
     * the first-fix request.
     */
    private final OnGetGeoCoderResultListener geoCoderListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            // Forward geocoding is never requested here, but its callback still releases the
            // guard.
            isRequesting = false;
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            isRequesting = false;
            // The page advances before the error check, so a failed page is not asked for again.
            // For example, after a move pageNum is 0, the first callback makes it 1, and the next
            // load-more asks for page 1.
            pageNum++;
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                select(1);
                return;
            }
            select(3);
            // After a map move the old list is replaced; on load-more the new page is appended.
            if (isRefresh) {
                poiList.clear();
            }
            poiList.addAll(result.getPoiList());
            adapter.notifyDataSetChanged();
        }
    };


    private void requestPois() {
        // A call made while a search or geocode is outstanding is dropped, not queued; only the
        // callbacks clear the flag.
        if (isRequesting)
            return;
        isRequesting = true;
        presenter.searchNearby(poiSearch,latitude,longitude,pageNum);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The MapView has to receive the host's pause and resume calls.
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters the listener and releases the search objects, the client and the overlays
        // before the map view is destroyed and its reference dropped.
        locationClient.unRegisterLocationListener(locationListener);
        poiSearch.destroy();
        baiduMap.clear();
        geoCoder.destroy();
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
    }

    class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stopping at the first callback means only one fix is used per start, even though the
            // options ask for a 1000 ms scan span.
            locationClient.stop();
            // A missing fix, or one with no location description, sets state 2 and unregisters the
            // listener.
            if (location == null|| TextUtils.isEmpty(location.getLocationDescribe())) {
                select(2);
                locationClient.unRegisterLocationListener(locationListener);
                return;
            }
            LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
            MarkerOptions markerOpt = new MarkerOptions().position(point)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_want_shop))
                    .zIndex(9).draggable(true);
            // The returned overlay is cast to Marker so that the map listeners can move it.
            marker = (Marker) baiduMap.addOverlay(markerOpt);
            MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(point, 18);
            baiduMap.animateMapStatus(status);
            // Only a fix that arrives before any map move has set isRefresh is reverse-geocoded
            // directly, and this call does not set isRequesting.
            if (!isRefresh)
                presenter.reverseGeocode(point, geoCoder);
        }

    }

}
