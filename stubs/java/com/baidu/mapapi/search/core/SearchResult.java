/* Stand-in for the Baidu map search service (com.baidu.mapapi.search), which no registry serves.
 * Plain: there is no map data here, so every search answers "not found". */
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
