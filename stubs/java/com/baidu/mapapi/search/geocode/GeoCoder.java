/* Stand-in for the Baidu map search service (com.baidu.mapapi.search), which no registry serves.
 * Plain: there is no map data here, so searches answer "not found"; reverse geocoding hands on to
 * android.location.Geocoder, the one the location device asks (LocationClient.geocoder), and finds
 * the places it answers. */
package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Looks up what is at option's position; answers the listener later with the places the host's geocoder knows there. */
    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(lookUp(option.location));
                }
            }
        });
        return true;
    }

    private static ReverseGeoCodeResult lookUp(LatLng at) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        Geocoder geocoder = LocationClient.geocoder();
        List<Address> found = null;
        try {
            found = geocoder == null || at == null ? null : geocoder.getFromLocation(at.latitude, at.longitude, 10);
        } catch (Exception e) {
            // No geocoder service: nothing found.
        }
        if (found == null || found.isEmpty()) {
            return result;
        }
        List<PoiInfo> places = new ArrayList<>();
        for (Address address : found) {
            PoiInfo place = new PoiInfo();
            place.name = address.getFeatureName();
            place.address = address.getAddressLine(0) != null ? address.getAddressLine(0) : address.getLocality() + address.getFeatureName();
            place.location = address.hasLatitude() ? new LatLng(address.getLatitude(), address.getLongitude()) : at;
            places.add(place);
        }
        result.sematicDescription = places.get(0).name;
        result.poiList = places;
        result.error = SearchResult.ERRORNO.NO_ERROR;
        return result;
    }

    public void destroy() {
        listener = null;
    }
}
