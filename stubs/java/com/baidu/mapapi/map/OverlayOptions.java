/* Stand-in for the Baidu map SDK (com.baidu.mapapi), a map renderer no registry serves. Plain: the
 * map view draws nothing; the map only keeps its status and overlays. */
package com.baidu.mapapi.map;

/** What BaiduMap.addOverlay draws. */
public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
