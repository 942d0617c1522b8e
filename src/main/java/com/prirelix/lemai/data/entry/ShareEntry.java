/*
 * Serializable share payload of title, content, url and imageUrl. Gson can parse it, or callers
 * can build it field by field through the setters. All four fields start null, and the class can
 * be written with Java serialization.
 */
package com.prirelix.lemai.data.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShareEntry implements Serializable {
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("url")
    private String url;
    @SerializedName("imageUrl")
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
