/*
 * Lists shop kinds, each with a string id, image and name, plus a selected flag that callers can
 * change after parsing.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

/**
 * Describe：店铺类型列表响应
 */
public class ShopKindListResponse extends BaseResponse {

    @SerializedName("list")
    private List<ShopKindItem> list;

    public List<ShopKindItem> getList() {
        return list;
    }



    public static class ShopKindItem {

        @SerializedName("ShopKind")
        private String shopKind;
        @SerializedName("ShopKindImage")
        private String shopKindImage;
        @SerializedName("ShopKindName")
        private String shopKindName;
        /**
         * Read from "select" if present, otherwise false; setSelected lets each item keep a
         * selection state after parsing, which can then differ from what the server sent.
         */
        @SerializedName("select")
        private boolean selected;

        public boolean getSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getShopKind() {
            return shopKind;
        }


        public String getShopKindImage() {
            return shopKindImage;
        }


        public String getShopKindName() {
            return shopKindName;
        }

        /**
         * The name is settable as well, overwriting the parsed value on that item only.
         */
        public void setShopKindName(String shopKindName) {
            this.shopKindName = shopKindName;
        }
    }
}
