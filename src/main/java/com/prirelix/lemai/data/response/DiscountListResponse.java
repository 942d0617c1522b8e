/*
 * Maps a list of discount entries, each pairing a numeric rate with an integer level.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

/**
 * Describe：折扣信息列表响应
 */
public class DiscountListResponse extends BaseResponse {

    @SerializedName("list")
    private List<DiscountItem> list;

    public List<DiscountItem> getList() {
        return list;
    }

    public static class DiscountItem {

        /**
         * A primitive double, so an entry without "DisRate" reads as 0.0 rather than null, the
         * same as an explicit zero rate.
         */
        @SerializedName("DisRate")
        private double disRate;
        @SerializedName("Level")
        private int level;

        public double getDisRate() {
            return disRate;
        }

        public int getLevel() {
            return level;
        }
    }
}
