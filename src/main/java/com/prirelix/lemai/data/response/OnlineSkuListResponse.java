/*
 * Describes a two-level spec tree for an online product. The top-level "specs" array holds
 * GoodsSpec entries, and each entry may carry a "secondSpecs" array of SecondSpecItem entries with
 * the same seven scalar keys. Gson fills both levels from JSON. All prices and stock counts stay
 * as strings, so callers parse them before doing arithmetic or comparing stock. A missing array at
 * either level leaves that list null rather than empty.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class OnlineSkuListResponse extends BaseResponse {
    @SerializedName("specs")
    private List<GoodsSpec> specs;

    public List<GoodsSpec> getSpecs() {
        return specs;
    }

    public static class GoodsSpec {
        @SerializedName("specId")
        private String specId;
        @SerializedName("specName")
        private String specName;
        @SerializedName("title")
        private String title;
        @SerializedName("picUrl")
        private String picUrl;
        @SerializedName("price")
        private String price;
        /**
         * extraPrice is kept apart from price, and nothing here combines them, so the caller works
         * out any total.
         */
        @SerializedName("extraPrice")
        private String extraPrice;
        @SerializedName("stock")
        private String stock;
        /**
         * Null when the key is absent and empty for [], so a spec with no second level can arrive
         * either way.
         */
        @SerializedName("secondSpecs")
        private List<SecondSpecItem> secondSpecs;

        public String getSpecId() {
            return specId;
        }

        public String getSpecName() {
            return specName;
        }

        public String getTitle() {
            return title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getPrice() {
            return price;
        }

        public String getExtraPrice() {
            return extraPrice;
        }

        public String getStock() {
            return stock;
        }

        public List<SecondSpecItem> getSecondSpecs() {
            return secondSpecs;
        }

        /**
         * Mirrors GoodsSpec's scalar fields but has no further nesting, so the tree stops at two
         * levels.
         */
        public static class SecondSpecItem {
            @SerializedName("specId")
            private String specId;
            @SerializedName("specName")
            private String specName;
            @SerializedName("title")
            private String title;
            @SerializedName("picUrl")
            private String picUrl;
            @SerializedName("price")
            private String price;
            @SerializedName("extraPrice")
            private String extraPrice;
            @SerializedName("stock")
            private String stock;

            public String getSpecId() {
                return specId;
            }

            public String getSpecName() {
                return specName;
            }

            public String getTitle() {
                return title;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getPrice() {
                return price;
            }

            public String getExtraPrice() {
                return extraPrice;
            }

            public String getStock() {
                return stock;
            }
        }
    }
}
