/*
 * Parses two independent top-level arrays: category_Array, whose entries each wrap a "data" list
 * of category items, and shopKind_Array, a flat list of shop kind names. Reaching a category item
 * takes two levels, first the categories and then their items, and either list is null when its
 * key is missing.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class ClassifyListResponse extends BaseResponse {
    @SerializedName("category_Array")
    private List<Category> categories;
    @SerializedName("shopKind_Array")
    private List<ShopKind> shopKinds;

    public List<Category> getCategories() {
        return categories;
    }

    public List<ShopKind> getShopKinds() {
        return shopKinds;
    }

    public static class ShopKind {
        @SerializedName("ShopKindName")
        private String shopKindName;

        public String getShopKindName() {
            return shopKindName;
        }
    }

    /**
     * A Category has no fields besides the nested "data" array, so its only content is the item
     * list.
     */
    public static class Category {
        @SerializedName("data")
        private List<CategoryItem> items;

        public List<CategoryItem> getItems() {
            return items;
        }

        public static class CategoryItem {
            @SerializedName("CtgrSrl")
            private String serial;
            @SerializedName("CtgrImage")
            private String image;
            @SerializedName("CtgrName")
            private String name;

            public String getSerial() {
                return serial;
            }

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }
        }
    }
}
