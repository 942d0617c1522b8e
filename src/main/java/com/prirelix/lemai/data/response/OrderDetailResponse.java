/*
 * Holds one order's detail, built from five sibling keys: areaInfo (names, mobile, province, city,
 * zone and detail), orderInfo (amounts, state, times and courier), suppInfo (supplier), prodList
 * (GoodsEntry items) and payTypeInfo. Gson parses each part on its own, so any of the five getters
 * may return null when its key is absent while the others are filled.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.data.entry.GoodsEntry;
import com.prirelix.lemai.data.entry.PayTypeInfoEntry;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class OrderDetailResponse extends BaseResponse {
    @SerializedName("areaInfo")
    private AreaInfo areaInfo;
    @SerializedName("orderInfo")
    private OrderInfo orderInfo;
    @SerializedName("suppInfo")
    private SupplierInfo suppInfo;
    /**
     * The product entries use GoodsEntry, the same type the shop goods list model parses.
     */
    @SerializedName("prodList")
    private List<GoodsEntry> prodList;
    @SerializedName("payTypeInfo")
    private PayTypeInfoEntry payTypeInfo;

    public AreaInfo getAreaInfo() {
        return areaInfo;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public SupplierInfo getSuppInfo() {
        return suppInfo;
    }

    public List<GoodsEntry> getProdList() {
        return prodList;
    }

    public PayTypeInfoEntry getPayTypeInfo() {
        return payTypeInfo;
    }

    /**
     * Supplier id, name and mobile, all kept as strings.
     */
    public static class SupplierInfo{
        @SerializedName("SuppId")
        private String suppId;
        @SerializedName("SuppName")
        private String suppName;
        @SerializedName("Mobile")
        private String mobile;

        public String getMobile() {
            return mobile;
        }

        public String getSuppId() {
            return suppId;
        }

        public String getSuppName() {
            return suppName;
        }
    }

    /**
     * Every order field is a string, money and state included, so callers must parse the amounts
     * and compare state codes as text.
     */
    public static class OrderInfo{
        /**
         * The key Id maps to orderId, which is separate from the OrderNum field below.
         */
        @SerializedName("Id")
        private String orderId;
        @SerializedName("OrderMoney")
        private String orderMoney;
        @SerializedName("OrderNum")
        private String orderNum;
        /**
         * OrderMoney, PayMoney and TransMoney are separate keys, and nothing here derives one from
         * another.
         */
        @SerializedName("PayMoney")
        private String payMoney;
        @SerializedName("PayTime")
        private String payTime;
        @SerializedName("RecTime")
        private String recTime;
        /**
         * State and RefundState are separate strings that this class does not interpret.
         */
        @SerializedName("State")
        private String state;
        @SerializedName("RefundState")
        private String refundState;
        @SerializedName("TransMoney")
        private String transMoney;
        /**
         * The lower-case key consume maps here, and since Gson matches key case exactly, a key
         * spelled Consume would not fill it.
         */
        @SerializedName("consume")
        private String consume;
        /**
         * The courier fields read the key KuaidiNum, which is spelled differently from the one the
         * logistics model reads.
         */
        @SerializedName("KuaidiNum")
        private String kuaidiNum;
        @SerializedName("KuaidiCompany")
        private String kuaidiCompany;

        public String getRefundState() {
            return refundState;
        }

        public String getKuaidiCompany() {
            return kuaidiCompany;
        }

        public String getKuaidiNum() {
            return kuaidiNum;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderMoney() {
            return orderMoney;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getPayMoney() {
            return payMoney;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getRecTime() {
            return recTime;
        }

        public String getState() {
            return state;
        }

        public String getTransMoney() {
            return transMoney;
        }

        public String getConsume() {
            return consume;
        }
    }

    /**
     * The address parts are separate strings, so any full address text has to be joined by the
     * reader.
     */
    public static class AreaInfo{
        /**
         * LinkageName and LinkageMobile sit beside the province, city and zone names in the same
         * object.
         */
        @SerializedName("LinkageName")
        private String linkageName;
        @SerializedName("LinkageMobile")
        private String linkageMobile;
        @SerializedName("ProvName")
        private String provName;
        @SerializedName("CityName")
        private String cityName;
        @SerializedName("ZoneName")
        private String zoneName;
        @SerializedName("AreaDetail")
        private String areaDetail;

        public String getAreaDetail() {
            return areaDetail;
        }

        public String getCityName() {
            return cityName;
        }

        public String getLinkageMobile() {
            return linkageMobile;
        }

        public String getLinkageName() {
            return linkageName;
        }

        public String getProvName() {
            return provName;
        }

        public String getZoneName() {
            return zoneName;
        }
    }
}
