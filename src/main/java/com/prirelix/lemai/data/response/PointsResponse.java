/*
 * Returns a points reply: a list of entries plus the "Jifen" and "Money" values, both kept as
 * strings.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.data.entry.CartItem;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

/**
 * Describe：积分列表响应
 */
public class PointsResponse extends BaseResponse {

    /**
     * Reuses the CartItem entry type for each element of "list".
     */
    @SerializedName("list")
    private List<CartItem> list;
    @SerializedName("Jifen")
    private String jifen;
    @SerializedName("Money")
    private String money;

    public List<CartItem> getList() {
        return list;
    }

    public String getJifen() {
        return jifen;
    }

    public String getMoney() {
        return money;
    }

}
