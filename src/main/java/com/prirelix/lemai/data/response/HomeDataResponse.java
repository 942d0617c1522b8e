/*
 * Maps a reply whose "list" key holds notices, each with an image, title, content and url read as
 * strings by Gson.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

/**
 * One page of notices (userAPI/getNews).
 */
public class HomeDataResponse extends BaseResponse {
    @SerializedName("list")
    private List<Notice> list;

    public List<Notice> getList() {
        return list;
    }

    /**
     * Getters return the raw strings; a notice missing any key returns null for it, so callers
     * check before loading the image or opening the url.
     */
    public static class Notice {
        @SerializedName("image")
        private String image;
        @SerializedName("title")
        private String title;
        @SerializedName("content")
        private String content;
        @SerializedName("url")
        private String url;

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
