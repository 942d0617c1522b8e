package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class FlagResult extends BaseResponse {
    @SerializedName("address")
    private String address;
    @SerializedName("orderInfo")
    private String orderInfo;
    @SerializedName("goodsList")
    private List<GoodsItem> goodsList;

    public String getAddress() {
        return address;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public List<GoodsItem> getGoodsList() {
        return goodsList;
    }

    public static class GoodsItem {
        @SerializedName("name")
        private String name;
        @SerializedName("imageUrl")
        private String imageUrl;
        @SerializedName("count")
        private String count;

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getCount() {
            return count;
        }
    }
}
