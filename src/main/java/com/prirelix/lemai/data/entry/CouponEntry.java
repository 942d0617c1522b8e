/*
 * Read-only coupon record of id, title and money, all kept as strings and parsed by Gson; being
 * Serializable, it can be written with Java serialization.
 */
package com.prirelix.lemai.data.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CouponEntry implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("money")
    private String money;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }
}
