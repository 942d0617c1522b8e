/* Stand-in for the Baidu map SDK (com.baidu.mapapi), a map renderer no registry serves. Plain: the
 * map view draws nothing; the map only keeps its status and overlays. */
package com.baidu.mapapi.map;

/** Something drawn over the map. */
public class Overlay {
}
