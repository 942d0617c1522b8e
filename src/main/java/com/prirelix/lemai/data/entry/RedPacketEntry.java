/*
 * Read-only red packet row parsed by Gson, with title, subtitle and an amount kept as a string;
 * each is null when its key is absent.
 */
package com.prirelix.lemai.data.entry;

import com.google.gson.annotations.SerializedName;

public class RedPacketEntry {
    @SerializedName("title")
    private String title;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("amount")
    private String amount;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getAmount() {
        return amount;
    }
}
