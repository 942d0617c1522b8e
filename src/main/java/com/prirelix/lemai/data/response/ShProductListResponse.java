/*
 * Returns only the goods list under "shProdList", the same key and GoodsItem type that
 * HomeResponse reads for its goods section.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.data.entry.GoodsItem;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

/**
 * Describe：商品列表响应
 */
public class ShProductListResponse extends BaseResponse {
    @SerializedName("shProdList")
    private List<GoodsItem> shProdList;

    public List<GoodsItem> getShProdList() {
        return shProdList;
    }
}
