/* Stand-in for the Baidu map SDK (com.baidu.mapapi), a map renderer no registry serves. Plain: the
 * map view draws nothing; the map only keeps its status and overlays. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A change of the map's status: a new centre, and a new zoom level when zoom is not null. */
public class MapStatusUpdate {

    final LatLng target;
    final Float zoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
