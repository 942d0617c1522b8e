/*
 * Declares the view and presenter pair for the location screen: the view can start a location fix
 * and take Selectable calls, while the presenter reverse-geocodes points, runs nearby POI searches
 * and builds the location client options.
 */
package com.prirelix.lemai.ui.userabout.location;

import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.interfaces.Selectable;

/**
 * 描述：定位契约类
 */

interface LocationContract {
    interface LocationView extends BaseView<LocationPresenter>, Selectable {
        void startLocation();
    }

    interface LocationPresenter extends BasePresenter {
        void reverseGeocode(LatLng location,GeoCoder geoCoder);
        void searchNearby(PoiSearch poiSearch,double latitude,double longitude,int pageNum);
        LocationClientOption createLocationOption();
    }
}
