/*
 * Returns two independent lists from one reply: goods entries from "list" and banner pictures from
 * "pictureList". Either list is null when its key is absent.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.data.entry.BannerItem;
import com.prirelix.lemai.data.entry.GoodsEntry;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

/**
 * Describe：商品图片展示响应
 */
public class GoodsPictureResponse extends BaseResponse {
    @SerializedName("list")
    private List<GoodsEntry> list;

    @SerializedName("pictureList")
    private List<BannerItem> pictureList;


    public List<BannerItem> getPictureList() {
        return pictureList;
    }

    public List<GoodsEntry> getList() {
        return list;
    }
}
