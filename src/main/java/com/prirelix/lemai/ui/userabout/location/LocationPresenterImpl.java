/*
 * Implements the location presenter as a thin layer over Baidu SDK objects that the fragment owns.
 * It builds the location client options, sends nearby office-building searches of one POI per
 * page, and sends reverse-geocode requests whose results arrive in the fragment's listeners.
 * Constructing it registers it with the view.
 */
package com.prirelix.lemai.ui.userabout.location;

import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.prirelix.lemai.utils.Logger;

/**
 * 描述：定位presenter
 */

public class LocationPresenterImpl implements LocationContract.LocationPresenter {
    private final LocationContract.LocationView view;

    LocationPresenterImpl(LocationContract.LocationView view) {
        this.view=view;
        // The activity does not keep the instance, so the view's reference is what holds it.
        view.setPresenter(this);
    }

    @Override
    public void initView() {
        view.startLocation();
    }

    @Override
    public void getLayoutId() {

    }

    @Override
    public void reverseGeocode(LatLng latLng, GeoCoder geoCoder) {
        // This only sends the request; the result comes back through the listener the fragment set
        // on geoCoder.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    @Override
    public void searchNearby(PoiSearch poiSearch, double latitude, double longitude, int pageNum) {
        doSearchNearby(poiSearch,latitude,longitude,pageNum);
    }

    @Override
    public LocationClientOption createLocationOption() {
        LocationClientOption locationOption = new LocationClientOption();
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // bd09ll is Baidu's latitude/longitude coordinate type, matching the map's LatLng values.
        locationOption.setCoorType("bd09ll");
        locationOption.setScanSpan(1000);
        locationOption.setIsNeedAddress(true);
        locationOption.setOpenGps(true);
        locationOption.setLocationNotify(true);
        // A location description is requested because the fragment treats an empty one as a failed
        // fix.
        locationOption.setIsNeedLocationDescribe(true);
        locationOption.setIsNeedLocationPoiList(true);
        locationOption.setIgnoreKillProcess(false);
        locationOption.SetIgnoreCacheException(false);
        locationOption.setEnableSimulateGps(false);
        // Timeout of 5000 ms for a location request.
        locationOption.setTimeOut(5000);
        return locationOption;
    }

    @Override
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {

    }

    public void doSearchNearby(PoiSearch poiSearch, double latitude, double longitude, int pageNum) {        Logger.logMessage(pageNum+"..............");
        PoiNearbySearchOption option = new PoiNearbySearchOption();
        // Searches for office buildings, nearest first, within 1000 m of the given point.
        option.keyword("写字楼");
        option.sortType(PoiSortType.distance_from_near_to_far);
        option.location(new LatLng(latitude, longitude));
        option.radius(1000);
        // With a capacity of 1, each page holds one POI, so pageNum n asks for the (n+1)-th
        // nearest office; for example, pageNum 2 returns the third nearest.
        option.pageCapacity(1);
        option.pageNum(pageNum);
        poiSearch.searchNearby(option);
    }
}
