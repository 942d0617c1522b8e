/*
 * Holds one category entry parsed by Gson from the JSON keys named in the annotations, plus a
 * selected flag that screens toggle through setSelected. Only id, name and selected have setters.
 * The other fields are filled only from JSON and stay null when their key is absent.
 */
package com.prirelix.lemai.data.entry;

import com.google.gson.annotations.SerializedName;

public class CategoryItem {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("title")
    private String title;
    @SerializedName("image")
    private String image;
    @SerializedName("serial")
    private String serial;
    @SerializedName("categoryImage")
    private String categoryImage;
    @SerializedName("categoryName")
    private String categoryName;
    @SerializedName("categorySerial")
    private String categorySerial;
    @SerializedName("shopKind")
    private String shopKind;
    /**
     * Gson also reads and writes this flag under the "selected" key. When the key is absent from
     * the JSON it starts false, so each parsed item is unselected until a caller sets it.
     */
    @SerializedName("selected")
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getSerial() {
        return serial;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategorySerial() {
        return categorySerial;
    }

    public String getShopKind() {
        return shopKind;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
