/*
 * Maps a reply about one goods item, the shop that sells it and the combos it offers. The reply
 * also carries payment types, an invoice title, a receiver address and a refund status. GoodsInfo
 * and each ComboData share the same price and stock fields, and each combo lists its parts as
 * ComboItems. Nearly every value is a string, so amounts reach callers as the server's text; the
 * only number is the shop's discount, a double. Every class is read-only, and any object or list
 * whose key is absent stays null.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.data.entry.PayTypeInfoEntry;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class ComboResponse extends BaseResponse {
    @SerializedName("goodsInfo")
    private GoodsInfo goodsInfo;
    @SerializedName("shopInfo")
    private ShopInfo shopInfo;
    /**
     * Null, not empty, when the key is missing, so iterating it needs a null check.
     */
    @SerializedName("comboList")
    private List<ComboData> comboList;
    @SerializedName("payTypeInfo")
    private PayTypeInfoEntry payTypeInfo;
    @SerializedName("invoiceTitle")
    private String invoiceTitle;
    @SerializedName("receiverAddress")
    private String receiverAddress;
    @SerializedName("refundStatus")
    private String refundStatus;

    public GoodsInfo getGoodsInfo() {
        return goodsInfo;
    }

    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    public List<ComboData> getComboList() {
        return comboList;
    }

    public PayTypeInfoEntry getPayTypeInfo() {
        return payTypeInfo;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    /**
     * One combo on offer. Its id, prices and stock are strings, and items lists what the combo
     * contains; items is null when its key is absent.
     */
    public static class ComboData {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("detail")
        private String detail;
        @SerializedName("extraPrice")
        private String extraPrice;
        @SerializedName("sellPrice")
        private String sellPrice;
        @SerializedName("stock")
        private String stock;
        @SerializedName("items")
        private List<ComboItem> items;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDetail() {
            return detail;
        }

        public String getExtraPrice() {
            return extraPrice;
        }

        public String getSellPrice() {
            return sellPrice;
        }

        public String getStock() {
            return stock;
        }

        public List<ComboItem> getItems() {
            return items;
        }

        /**
         * One part of a combo. money and number are strings, so Gson keeps a JSON number such as
         * 12.5 as the text "12.5".
         */
        public static class ComboItem {
            @SerializedName("name")
            private String name;
            @SerializedName("money")
            private String money;
            @SerializedName("number")
            private String number;

            public String getName() {
                return name;
            }

            public String getMoney() {
                return money;
            }

            public String getNumber() {
                return number;
            }
        }
    }

    /**
     * The goods item being sold. Its detail, extraPrice, sellPrice and stock fields mirror those
     * of ComboData.
     */
    public static class GoodsInfo {
        @SerializedName("goodsName")
        private String goodsName;
        @SerializedName("image")
        private String image;
        @SerializedName("detail")
        private String detail;
        @SerializedName("extraPrice")
        private String extraPrice;
        @SerializedName("sellPrice")
        private String sellPrice;
        @SerializedName("stock")
        private String stock;

        public String getGoodsName() {
            return goodsName;
        }

        public String getImage() {
            return image;
        }

        public String getDetail() {
            return detail;
        }

        public String getExtraPrice() {
            return extraPrice;
        }

        public String getSellPrice() {
            return sellPrice;
        }

        public String getStock() {
            return stock;
        }
    }

    public static class ShopInfo {
        @SerializedName("shopId")
        private String shopId;
        @SerializedName("shopName")
        private String shopName;
        @SerializedName("address")
        private String address;
        @SerializedName("phone")
        private String phone;
        /**
         * The one double in this file. Gson accepts a JSON number or a numeric string here and
         * leaves 0.0 when the key is missing. A non-numeric string makes the parse throw.
         */
        @SerializedName("discount")
        private double discount;
        @SerializedName("distance")
        private String distance;
        /**
         * latitude and longitude are strings, so they must be parsed before use, and each is null
         * when its key is absent.
         */
        @SerializedName("latitude")
        private String latitude;
        @SerializedName("longitude")
        private String longitude;

        public String getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public double getDiscount() {
            return discount;
        }

        public String getDistance() {
            return distance;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
