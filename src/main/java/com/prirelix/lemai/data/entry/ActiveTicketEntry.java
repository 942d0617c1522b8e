/*
 * Holds one ticket record as a mutable bean. Gson fills each private field from the JSON key in
 * its @SerializedName annotation, and the getters and setters read and replace those values. It
 * implements Serializable, so the whole object can go through Java object serialization.
 */
package com.prirelix.lemai.data.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActiveTicketEntry implements Serializable{

    /**
     * The annotation string is the JSON key, so renaming a Java field leaves parsing unchanged.
     * Editing the annotation string changes which key is read and written.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("count")
    private int count;
    @SerializedName("titleId")
    private int titleId;
    @SerializedName("purchaseId")
    private String purchaseId;
    @SerializedName("titleName")
    private String titleName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public void setPurchaseId(String purchaseId) {
        this.purchaseId = purchaseId;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
}
