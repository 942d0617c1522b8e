/*
 * Read-only goods record parsed by Gson that covers several payload shapes at once, with
 * overlapping keys for the same idea: id and goodsId, title, name and goodsName, image and
 * imageUrl, sold, soldCount and salesCount, stock and stockCount. Each payload fills only the keys
 * it sends, so a caller must read the getter that matches that payload; the rest stay null or
 * zero. Only status can be changed after parsing.
 */
package com.prirelix.lemai.data.entry;

import com.google.gson.annotations.SerializedName;

public class GoodsItem {
    @SerializedName("id")
    private String id;
    @SerializedName("goodsId")
    private String goodsId;
    @SerializedName("goodsName")
    private String goodsName;
    @SerializedName("goodsType")
    private String goodsType;
    @SerializedName("title")
    private String title;
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;
    @SerializedName("imageUrl")
    private String imageUrl;
    /**
     * Prices arrive as strings, so any arithmetic or comparison needs a parse first, and the
     * caller must handle a null or non-numeric value.
     */
    @SerializedName("price")
    private String price;
    @SerializedName("originalPrice")
    private String originalPrice;
    @SerializedName("marketPrice")
    private String marketPrice;
    @SerializedName("shopType")
    private String shopType;
    @SerializedName("type")
    private String type;
    /**
     * These counters are ints; a key missing from the JSON leaves its counter at 0, which cannot
     * be told apart from a real zero.
     */
    @SerializedName("sold")
    private int sold;
    @SerializedName("stock")
    private int stock;
    @SerializedName("soldCount")
    private int soldCount;
    @SerializedName("totalCount")
    private int totalCount;
    @SerializedName("saleState")
    private String saleState;
    @SerializedName("status")
    private String status;
    @SerializedName("freight")
    private String freight;
    @SerializedName("pointPrice")
    private String pointPrice;
    @SerializedName("source")
    private String source;
    @SerializedName("salesCount")
    private int salesCount;
    @SerializedName("stockCount")
    private int stockCount;

    public String getId() {
        return id;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getShopType() {
        return shopType;
    }

    public String getType() {
        return type;
    }

    public int getSold() {
        return sold;
    }

    public int getStock() {
        return stock;
    }

    public int getSoldCount() {
        return soldCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getSaleState() {
        return saleState;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The one mutator: a caller can overwrite the parsed status in place, and nothing in this
     * class sends the change anywhere.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getFreight() {
        return freight;
    }

    public String getPointPrice() {
        return pointPrice;
    }

    public String getSource() {
        return source;
    }

    public int getSalesCount() {
        return salesCount;
    }

    public int getStockCount() {
        return stockCount;
    }
}
