/*
 * Maps one order's reply. Gson fills the top-level address, order details and goods list from
 * their JSON keys, each into its own nested type. All values, including counts, prices and times,
 * arrive as strings and are handed back unchanged by the getters. Callers must therefore parse
 * them and handle null for any missing key or object.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class FlagResult extends BaseResponse {
    @SerializedName("address")
    private Address address;
    @SerializedName("orderInfo")
    private OrderInfo orderInfo;
    @SerializedName("goodsList")
    private List<GoodsItem> goodsList;

    public Address getAddress() {
        return address;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    /**
     * Returns the list field itself as Gson built it, or null when the reply has no "goodsList"
     * key, so changes the caller makes to it are seen through this object.
     */
    public List<GoodsItem> getGoodsList() {
        return goodsList;
    }

    /**
     * One goods line in the order; count is text, so a missing or non-numeric value must be
     * handled before any arithmetic.
     */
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

    /**
     * Recipient address split into province, city, district and detail; the getters return the
     * parts separately and do no joining.
     */
    public static class Address {
        @SerializedName("name")
        private String name;
        @SerializedName("phone")
        private String phone;
        @SerializedName("province")
        private String province;
        @SerializedName("city")
        private String city;
        @SerializedName("district")
        private String district;
        @SerializedName("detail")
        private String detail;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getDetail() {
            return detail;
        }
    }

    /**
     * Order money and times as raw strings: goods price, carriage, red packet and order price are
     * not summed or checked against each other here, so any total shown comes straight from
     * orderPrice.
     */
    public static class OrderInfo {
        @SerializedName("status")
        private String status;
        @SerializedName("goodsPrice")
        private String goodsPrice;
        @SerializedName("carriage")
        private String carriage;
        @SerializedName("redPacket")
        private String redPacket;
        @SerializedName("orderPrice")
        private String orderPrice;
        @SerializedName("orderNum")
        private String orderNum;
        @SerializedName("createTime")
        private String createTime;
        @SerializedName("payTime")
        private String payTime;

        public String getStatus() {
            return status;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public String getCarriage() {
            return carriage;
        }

        public String getRedPacket() {
            return redPacket;
        }

        public String getOrderPrice() {
            return orderPrice;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPayTime() {
            return payTime;
        }
    }
}
