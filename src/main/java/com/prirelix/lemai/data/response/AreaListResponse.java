/*
 * Maps a response whose "list" array holds area objects; Gson reads each element into an Area that
 * keeps only its AreaName text.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class AreaListResponse extends BaseResponse {
    @SerializedName("list")
    private List<Area> areas;

    public List<Area> getAreas() {
        return areas;
    }

    public static class Area {
        @SerializedName("AreaName")
        private String areaName;

        public String getAreaName() {
            return areaName;
        }
    }
}
