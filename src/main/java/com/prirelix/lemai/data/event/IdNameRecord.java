package com.prirelix.lemai.data.event;

/** Holds an integer ID and a text name. */
public class IdNameRecord {
    public final int itemId;
    public final String itemName;
    /**
     * Both fields are final; itemName is not checked, so null is kept.
     */
    public IdNameRecord(int itemId, String itemName) { this.itemId = itemId; this.itemName = itemName; }
}
