/*
 * Pairs a goods id with one image url; Gson fills both, and neither can be changed after parsing.
 */
package com.prirelix.lemai.data.entry;

import com.google.gson.annotations.SerializedName;

public class GoodsImageEntry {
    @SerializedName("goodsId")
    private String goodsId;
    @SerializedName("imageUrl")
    private String imageUrl;

    public String getGoodsId() {
        return goodsId;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
