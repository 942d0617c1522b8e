/*
 * Maps a goods list reply: the goods rows plus category entries whose type comes from
 * ShopDetailResponse. Each row keeps one id and one status string behind several getter names, so
 * a write through setStatus or setPutawayState is seen by every status-style getter on the same
 * row. Other values stay as text, except type and shelfStatus, which are ints.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class GoodsListResponse extends BaseResponse {
    @SerializedName("list")
    private List<GoodsItem> list;
    /**
     * Categories reuse ShopDetailResponse.CategoryItem, so a change to that type's fields also
     * changes how this key is parsed.
     */
    @SerializedName("categories")
    private List<ShopDetailResponse.CategoryItem> categories;

    public List<GoodsItem> getList() {
        return list;
    }

    public List<ShopDetailResponse.CategoryItem> getCategories() {
        return categories;
    }

    /**
     * One goods row of the personal-shop lists. The screens read the id also as goodsId/productId
     * and the shelf state ("0"/"1") also as putawayState/saleState/shelfFlag: one field each.
     */
    public static class GoodsItem {
        @SerializedName("id")
        private String id;
        @SerializedName("status")
        private String status;
        @SerializedName("name")
        private String name;
        @SerializedName("imageUrl")
        private String imageUrl;
        @SerializedName("price")
        private String price;
        @SerializedName("redPacket")
        private String redPacket;
        @SerializedName("salesCount")
        private String salesCount;
        @SerializedName("tagType")
        private String tagType;
        @SerializedName("shareUrl")
        private String shareUrl;
        @SerializedName("source")
        private String source;
        @SerializedName("originalPrice")
        private String originalPrice;
        /**
         * A primitive int, so a missing "type" key reads as 0.
         */
        @SerializedName("type")
        private int type;
        /**
         * This int comes from its own "shelfStatus" key and is separate from the status string, so
         * setStatus and setPutawayState leave it unchanged; a missing key reads as 0.
         */
        @SerializedName("shelfStatus")
        private int shelfStatus;

        public String getId() {
            return id;
        }

        public String getGoodsId() {
            return id;
        }

        public String getProductId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Changes the row in memory only; for example after setStatus("1"), getPutawayState,
         * getSaleState and getShelfFlag also return "1".
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getPutawayState() {
            return status;
        }

        public void setPutawayState(String putawayState) {
            this.status = putawayState;
        }

        public String getSaleState() {
            return status;
        }

        public String getShelfFlag() {
            return status;
        }

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getPrice() {
            return price;
        }

        public String getRedPacket() {
            return redPacket;
        }

        public String getSalesCount() {
            return salesCount;
        }

        public String getTagType() {
            return tagType;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getSource() {
            return source;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public int getType() {
            return type;
        }

        public int getShelfStatus() {
            return shelfStatus;
        }
    }
}
