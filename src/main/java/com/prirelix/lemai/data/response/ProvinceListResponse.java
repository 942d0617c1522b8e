/*
 * Lists provinces as id and name string pairs, which Gson reads from the "list" array. getList
 * returns null when that key is absent.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class ProvinceListResponse extends BaseResponse {
    @SerializedName("list")
    private List<ProvinceItem> list;

    public List<ProvinceItem> getList() {
        return list;
    }

    public static class ProvinceItem {
        /**
         * Ids are strings, so compare them with equals.
         */
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
