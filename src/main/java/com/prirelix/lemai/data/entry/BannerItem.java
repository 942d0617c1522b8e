/*
 * Holds a banner's image URL and its link URL as Gson reads them from the imageUrl and linkUrl
 * keys.
 */
package com.prirelix.lemai.data.entry;

import com.google.gson.annotations.SerializedName;

public class BannerItem {
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("linkUrl")
    private String linkUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
