/*
 * Returns the goods of a shop kind as GoodsEntry items from "list", the same element type that
 * GoodsPictureResponse uses.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.data.entry.GoodsEntry;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

/**
 * Describe：商品列表响应
 */
public class ShopKindGoodsListResponse extends BaseResponse {

    @SerializedName("list")
    private List<GoodsEntry> list;

    public List<GoodsEntry> getList() {
        return list;
    }
}
