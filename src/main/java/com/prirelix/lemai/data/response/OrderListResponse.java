/*
 * Parses an order list in which each OrderItem keeps the amount, order number, pay-method text,
 * supplier name and pay time as strings, exactly as the server sends them.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

/**
 * Describe：订单列表响应
 */
public class OrderListResponse extends BaseResponse {


    @SerializedName("list")
    private List<OrderItem> list;

    public List<OrderItem> getList() {
        return list;
    }

    public static class OrderItem {

        /**
         * Money stays a string, so no rounding happens during parsing; the caller chooses how to
         * format or total it.
         */
        @SerializedName("OrderMoney")
        private String orderMoney;
        @SerializedName("OrderNum")
        private String orderNum;
        @SerializedName("PayMethodDesc")
        private String payMethodDesc;
        @SerializedName("SuppName")
        private String suppName;

        /**
         * Pay time is a string here, whereas UserItem.recTime in the user list is a long, so the
         * two timestamps need different handling.
         */
        @SerializedName("PayTime")
        private String payTime;

        public String getPayMethodDesc() {
            return payMethodDesc;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getOrderMoney() {
            return orderMoney;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getSuppName() {
            return suppName;
        }
    }
}
