/*
 * Carries a category listing: Gson places the JSON array "list" into CategoryItem objects, each
 * holding an image, a display name and a serial.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

/**
 * Describe：分类列表响应
 */
public class CategoryListResponse extends BaseResponse {
    @SerializedName("list")
    private List<CategoryItem> list;

    public List<CategoryItem> getList() {
        return list;
    }

    public static class CategoryItem {

        @SerializedName("CtgrImage")
        private String categoryImage;
        @SerializedName("CtgrName")
        private String categoryName;
        /**
         * Kept as a String, so a serial sent as a JSON number is stored as text, and numeric
         * comparison needs parsing first.
         */
        @SerializedName("CtgrSrl")
        private String categorySerial;

        public String getCategoryImage() {
            return categoryImage;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getCategorySerial() {
            return categorySerial;
        }
    }
}
