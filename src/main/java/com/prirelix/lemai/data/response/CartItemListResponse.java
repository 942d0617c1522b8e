/*
 * Holds cart contents: Gson turns each element of the "list" array into a CartItem with an id,
 * price, image, name, shop id, count and an IsOk flag.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class CartItemListResponse extends BaseResponse {
    @SerializedName("list")
    private List<CartItem> items;

    public List<CartItem> getItems() {
        return items;
    }

    public static class CartItem {
        @SerializedName("Id")
        private String itemId;
        /**
         * Price is kept as text, and Gson also accepts a JSON number here and stores its digits,
         * so callers parse it themselves.
         */
        @SerializedName("Price")
        private String price;
        @SerializedName("image")
        private String image;
        @SerializedName("name")
        private String name;
        @SerializedName("MkShopId")
        private String mkShopId;
        /**
         * count and IsOk are primitive ints, so an absent key reads as 0, and a non-numeric value
         * makes Gson fail the whole parse.
         */
        @SerializedName("count")
        private int count;
        @SerializedName("IsOk")
        private int isOk;

        public int getIsOk() {
            return isOk;
        }

        public String getMkShopId() {
            return mkShopId;
        }

        public int getCount() {
            return count;
        }

        public String getItemId() {
            return itemId;
        }

        public String getPrice() {
            return price;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }
    }
}
