package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class GoodsListResponse extends BaseResponse {
    @SerializedName("list")
    private List<GoodsItem> list;
    @SerializedName("categories")
    private List<ShopDetailResponse.CategoryItem> categories;

    public List<GoodsItem> getList() {
        return list;
    }

    public List<ShopDetailResponse.CategoryItem> getCategories() {
        return categories;
    }

    public static class GoodsItem {
        @SerializedName("id")
        private String id;
        @SerializedName("status")
        private String status;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
