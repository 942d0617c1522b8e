/*
 * Mutable bean for one order line's values: title, position, SKU name, image and price text,
 * attributes such as brand, colour, size, material, origin and weight, and note, code, remark and
 * quantity. Each setter stores its argument unchecked, so null strings and any int, negative
 * included, are kept as given. Every String starts null and every int 0 until set.
 */
package com.prirelix.lemai.data.event;

/**
 * Plain holder of order detail values with getters and setters.
 */
public class OrderDetailFields {

    private String title;
    /**
     * An int position that reads 0 before setPosition is called, the same as an explicit 0.
     */
    private int position;
    private String skuName;
    private String imageUrl;
    /**
     * The price is held as text, so no arithmetic or formatting happens in this class.
     */
    private String priceText;
    private String brand;
    private String color;
    private String size;
    private String material;
    private String origin;
    private String weight;
    private String note;
    private String code;
    private String remark;
    private int quantity;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPriceText() {
        return priceText;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }
}
