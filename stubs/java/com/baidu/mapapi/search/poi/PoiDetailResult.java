/* Stand-in for the Baidu map search service (com.baidu.mapapi.search), which no registry serves.
 * Plain: there is no map data here, so every search answers "not found". */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
