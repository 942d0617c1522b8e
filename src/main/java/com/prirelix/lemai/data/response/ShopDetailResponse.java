/*
 * Models a shop detail reply, which Gson reads into four parts: a ShopInfo block, an MkShop block,
 * a goods list of GoodsListResponse.GoodsItem and a category list. Each part comes from its own
 * JSON key and is null when that key is missing. getCategories and getGoodsTypes return the same
 * list, and CategoryItem.getTitle returns the same value as getName. Callers that expect either
 * naming therefore read one field.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class ShopDetailResponse extends BaseResponse {
    @SerializedName("shopInfo")
    private ShopInfo shopInfo;
    @SerializedName("mkShop")
    private MkShop mkShop;
    /**
     * Goods reuse GoodsListResponse.GoodsItem, so they parse with that type's field names.
     */
    @SerializedName("list")
    private List<GoodsListResponse.GoodsItem> list;
    @SerializedName("categories")
    private List<CategoryItem> categories;

    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    public MkShop getMkShop() {
        return mkShop;
    }

    public List<GoodsListResponse.GoodsItem> getList() {
        return list;
    }

    public List<CategoryItem> getCategories() {
        return categories;
    }

    /**
     * Returns the very same list object as getCategories, so changes made through one are seen
     * through the other.
     */
    public List<CategoryItem> getGoodsTypes() {
        return categories;
    }

    /**
     * Category entry with setters, so its id and name can be changed after parsing, and getTitle
     * then returns the changed name.
     */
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

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Alias of getName over the same field. For example, a name of "Fruit" also gives the
         * title "Fruit".
         */
        public String getTitle() {
            return name;
        }

        public String getShopKind() {
            return shopKind;
        }
    }

    /**
     * Second shop block with its own keys, such as shopId, shopLogo and shopPhone. Gson fills it
     * independently of ShopInfo, so the two can differ, or one can be null.
     */
    public static class MkShop {
        @SerializedName("shopId")
        private String shopId;
        @SerializedName("shopName")
        private String shopName;
        @SerializedName("shopLogo")
        private String shopLogo;
        @SerializedName("shopDesign")
        private String shopDesign;
        @SerializedName("shopIntroduce")
        private String shopIntroduce;
        @SerializedName("shopPhone")
        private String shopPhone;
        @SerializedName("shopLevel")
        private String shopLevel;
        @SerializedName("shareText")
        private String shareText;
        @SerializedName("userState")
        private String userState;

        public String getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public String getShopDesign() {
            return shopDesign;
        }

        public String getShopIntroduce() {
            return shopIntroduce;
        }

        public String getShopPhone() {
            return shopPhone;
        }

        public String getShopLevel() {
            return shopLevel;
        }

        public String getShareText() {
            return shareText;
        }

        public String getUserState() {
            return userState;
        }
    }

    /**
     * Shop header read from "shopInfo". Status, code, mark type and state are all kept as strings,
     * so callers compare them as text.
     */
    public static class ShopInfo {
        @SerializedName("name")
        private String name;
        @SerializedName("logo")
        private String logo;
        @SerializedName("designImage")
        private String designImage;
        @SerializedName("introduce")
        private String introduce;
        @SerializedName("shareText")
        private String shareText;
        /**
         * shopStatus and state come from separate keys, and this class does not relate them.
         */
        @SerializedName("shopStatus")
        private String shopStatus;
        @SerializedName("shopCode")
        private String shopCode;
        @SerializedName("markType")
        private String markType;
        @SerializedName("state")
        private String state;

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getDesignImage() {
            return designImage;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getShareText() {
            return shareText;
        }

        public String getShopStatus() {
            return shopStatus;
        }

        public String getShopCode() {
            return shopCode;
        }

        public String getMarkType() {
            return markType;
        }

        public String getState() {
            return state;
        }
    }
}
