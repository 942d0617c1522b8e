/*
 * Holds the parsed cart list reply: Gson fills the inherited BaseResponse fields, the valid cart
 * entries, the invalid products and three red-packet strings, matching each JSON key exactly by
 * case. Any key absent from the reply leaves its field null, so callers of these getters must
 * handle null lists and strings.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.data.entry.ShopCartItemListEntry;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

/**
 * Describe：购物车列表响应
 */
public class CartResponse extends BaseResponse {
    /**
     * Filled from the JSON key "list"; null when the key is missing, empty when the array is
     * empty.
     */
    @SerializedName("list")
    private List<ShopCartItemListEntry> cartItems;
    /**
     * Entries here use the InvalidProductItem shape, not ShopCartItemListEntry, so each one
     * carries only an image, a name and an id.
     */
    @SerializedName("prodInvalidList")
    private List<InvalidProductItem>  invalidProducts;
    /**
     * The account's red packets, which the order confirm screen and the pay dialog read from the
     * cart's settle entry: the red packet that deducts, the balance and the maker red packet.
     */
    @SerializedName("redPacketBalance")
    private String redPacketBalance;
    @SerializedName("redPacket")
    private String redPacket;
    @SerializedName("makerRedPacket")
    private String makerRedPacket;

    public String getRedPacketBalance() {
        return redPacketBalance;
    }

    public String getRedPacket() {
        return redPacket;
    }

    public String getMakerRedPacket() {
        return makerRedPacket;
    }

    /**
     * Returns the deserialized list itself, so a change made by one caller is seen by every later
     * caller.
     */
    public List<InvalidProductItem> getInvalidProducts() {
        return invalidProducts;
    }

    public List<ShopCartItemListEntry> getCartItems() {
        return cartItems;
    }

    /**
     * 失效商品实体
     */
    public class InvalidProductItem {

        /**
         * Unlike the nested types in the other replies, InvalidProductItem is not static, so each
         * instance belongs to an enclosing CartResponse.
         */
        @SerializedName("ProductImage")
        private String productImage;
        @SerializedName("ProductName")
        private String productName;
        @SerializedName("ProdId")
        private String prodId;

        public String getProductImage() {
            return productImage;
        }

        public String getProductName() {
            return productName;
        }

        public String getProdId() {
            return prodId;
        }

    }

}
