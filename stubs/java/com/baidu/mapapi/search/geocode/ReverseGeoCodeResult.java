/* Stand-in for the Baidu map search service (com.baidu.mapapi.search), which no registry serves.
 * What a reverse geocoding found (see GeoCoder). */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/** What is at a position: a description of the place and the places around it. */
public class ReverseGeoCodeResult extends SearchResult {

    String sematicDescription;
    List<PoiInfo> poiList;

    public String getSematicDescription() {
        return sematicDescription;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
