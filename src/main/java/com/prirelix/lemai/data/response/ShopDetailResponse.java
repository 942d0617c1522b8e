package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class ShopDetailResponse extends BaseResponse {
    @SerializedName("shopInfo")
    private String shopInfo;
    @SerializedName("mkShop")
    private String mkShop;
    @SerializedName("list")
    private List<GoodsListResponse.GoodsItem> list;
    @SerializedName("categories")
    private List<CategoryItem> categories;
    @SerializedName("goodsTypes")
    private List<Category> goodsTypes;

    public String getShopInfo() {
        return shopInfo;
    }

    public String getMkShop() {
        return mkShop;
    }

    public List<GoodsListResponse.GoodsItem> getList() {
        return list;
    }

    public List<CategoryItem> getCategories() {
        return categories;
    }

    public List<Category> getGoodsTypes() {
        return goodsTypes;
    }

    public static class Category {
        @SerializedName("id")
        private String id;
        @SerializedName("title")
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class CategoryItem {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("shopKind")
        private String shopKind;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getShopKind() {
            return shopKind;
        }
    }
}
