/*
 * Describes one shop inside a cart goods entry, as Gson fills it from JSON. A shop has ids and
 * names, a discount, fee and total as strings, a payment-type block, its product list and several
 * boolean switches. Each product may carry a SKU block with its own price, freight and stock. All
 * three classes are Serializable because ShopCartGoodsEntry parcels its itemList with
 * Parcel.writeList, which writes such objects with Java serialization, so the whole object graph
 * under a shop travels that way.
 */
package com.prirelix.lemai.data.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing a shop also serializes payTypeInfo and every ProdListBean and SkuInfoBean it
 * reaches. Each of those types must therefore be Serializable, or writing throws
 * NotSerializableException.
 */
public class ShopCartItemListEntry implements Serializable {
    @SerializedName("shopId")
    private String shopId;
    @SerializedName("shopName")
    private String shopName;
    @SerializedName("shopType")
    private String shopType;
    @SerializedName("supplierId")
    private String supplierId;
    @SerializedName("mkId")
    private String mkId;
    @SerializedName("mkName")
    private String mkName;
    @SerializedName("mkInfo")
    private String mkInfo;
    @SerializedName("shopDiscount")
    private String shopDiscount;
    @SerializedName("shopFee")
    private String shopFee;
    @SerializedName("shopTotal")
    private String shopTotal;
    @SerializedName("payTypeInfo")
    private PayTypeInfoEntry payTypeInfo;
    /**
     * Null when the key is absent. getProdList returns the stored list itself, so changes made
     * through it change this shop directly.
     */
    @SerializedName("prodList")
    private List<ProdListBean> prodList;
    /**
     * The shop's checked flag is stored apart from each product's flag. Nothing in this class
     * keeps them in step, so any link between them is left to the callers.
     */
    @SerializedName("checked")
    private boolean checked;
    /**
     * The four enabled flags have no setters. They keep the values Gson read, and each is false
     * when its key is missing.
     */
    @SerializedName("aliEnabled")
    private boolean aliEnabled;
    @SerializedName("weChatEnabled")
    private boolean weChatEnabled;
    @SerializedName("redPacketEnabled")
    private boolean redPacketEnabled;
    @SerializedName("makerRedPacketEnabled")
    private boolean makerRedPacketEnabled;

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopType() {
        return shopType;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getMkId() {
        return mkId;
    }

    public void setMkId(String mkId) {
        this.mkId = mkId;
    }

    public String getMkName() {
        return mkName;
    }

    public void setMkName(String mkName) {
        this.mkName = mkName;
    }

    public String getMkInfo() {
        return mkInfo;
    }

    public void setMkInfo(String mkInfo) {
        this.mkInfo = mkInfo;
    }

    public String getShopDiscount() {
        return shopDiscount;
    }

    public String getShopFee() {
        return shopFee;
    }

    public String getShopTotal() {
        return shopTotal;
    }

    public PayTypeInfoEntry getPayTypeInfo() {
        return payTypeInfo;
    }

    public void setPayTypeInfo(PayTypeInfoEntry payTypeInfo) {
        this.payTypeInfo = payTypeInfo;
    }

    public List<ProdListBean> getProdList() {
        return prodList;
    }

    public void setProdList(List<ProdListBean> prodList) {
        this.prodList = prodList;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isAliEnabled() {
        return aliEnabled;
    }

    public boolean isWeChatEnabled() {
        return weChatEnabled;
    }

    public boolean isRedPacketEnabled() {
        return redPacketEnabled;
    }

    public boolean isMakerRedPacketEnabled() {
        return makerRedPacketEnabled;
    }

    /**
     * One product in a shop. Price, count and stock are text. setCount and setChecked are its only
     * setters, so count and checked are the only values callers can change after parsing.
     */
    public static class ProdListBean implements Serializable {
        @SerializedName("productId")
        private String productId;
        @SerializedName("superShopId")
        private String superShopId;
        @SerializedName("goodsId")
        private String goodsId;
        @SerializedName("goodsName")
        private String goodsName;
        @SerializedName("imageUrl")
        private String imageUrl;
        @SerializedName("count")
        private String count;
        @SerializedName("coupon")
        private String coupon;
        @SerializedName("freight")
        private String freight;
        @SerializedName("price")
        private String price;
        @SerializedName("scPrice")
        private String scPrice;
        @SerializedName("showPrice")
        private String showPrice;
        @SerializedName("shopService")
        private String shopService;
        @SerializedName("stock")
        private String stock;
        /**
         * skuInfo is null when the product's JSON has no skuInfo key, so reading its price or
         * stock needs a null check first.
         */
        @SerializedName("skuInfo")
        private SkuInfoBean skuInfo;
        @SerializedName("checked")
        private boolean checked;

        public String getSuperShopId() {
            return superShopId;
        }

        public String getProductId() {
            return productId;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getCoupon() {
            return coupon;
        }

        public String getFreight() {
            return freight;
        }

        public String getPrice() {
            return price;
        }

        public String getScPrice() {
            return scPrice;
        }

        public String getShowPrice() {
            return showPrice;
        }

        public String getShopService() {
            return shopService;
        }

        public String getStock() {
            return stock;
        }

        public SkuInfoBean getSkuInfo() {
            return skuInfo;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        /**
         * The SKU block of a product. It repeats imageUrl, freight, price, scPrice, showPrice and
         * stock at SKU level beside the product's own copies, and this class keeps both without
         * choosing between them. It has only getters.
         */
        public static class SkuInfoBean implements Serializable {
            @SerializedName("skuId")
            private String skuId;
            @SerializedName("imageUrl")
            private String imageUrl;
            @SerializedName("freight")
            private String freight;
            @SerializedName("price")
            private String price;
            @SerializedName("scPrice")
            private String scPrice;
            @SerializedName("showPrice")
            private String showPrice;
            @SerializedName("standard")
            private String standard;
            @SerializedName("stock")
            private String stock;

            public String getSkuId() {
                return skuId;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getFreight() {
                return freight;
            }

            public String getPrice() {
                return price;
            }

            public String getScPrice() {
                return scPrice;
            }

            public String getShowPrice() {
                return showPrice;
            }

            public String getStandard() {
                return standard;
            }

            public String getStock() {
                return stock;
            }
        }
    }
}
