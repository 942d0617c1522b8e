/*
 * Reads the "list" array into GoodsEntry objects, the same type the order detail product list
 * uses.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.data.entry.GoodsEntry;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class ShopGoodsListResponse extends BaseResponse {
    @SerializedName("list")
    private List<GoodsEntry> goods;

    public List<GoodsEntry> getGoods() {
        return goods;
    }
}
