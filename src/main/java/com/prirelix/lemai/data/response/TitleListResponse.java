/*
 * Parses a plain list of titles, each element an object holding one "title" string; a missing
 * title gives null for that element.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

/**
 * Describe：标题列表响应
 */
public class TitleListResponse extends BaseResponse {
    @SerializedName("list")
    private List<TitleItem> list;

    public List<TitleItem> getList() {
        return list;
    }

    public static class TitleItem {
        @SerializedName("title")
        private String title;

        public String getTitle() {
            return title;
        }

    }
}
