/*
 * Returns shop kinds as id and name pairs, which Gson reads from "shopKindList". Unlike most items
 * in these responses, ShopKind has setters, so callers can change an entry after parsing.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class QuotaResult extends BaseResponse {
    @SerializedName("shopKindList")
    private List<ShopKind> shopKindList;

    public List<ShopKind> getShopKindList() {
        return shopKindList;
    }

    public static class ShopKind {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;

        public String getId() {
            return id;
        }

        /**
         * Changes only this parsed object, and nothing here sends the new value back.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
