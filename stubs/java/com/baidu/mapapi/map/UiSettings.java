/* Stand-in for the Baidu map SDK (com.baidu.mapapi), a map renderer no registry serves. Plain: the
 * map view draws nothing; the map only keeps its status and overlays. */
package com.baidu.mapapi.map;

public class UiSettings {

    private boolean zoomGesturesEnabled = true;
    private boolean scrollGesturesEnabled = true;

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }
}
