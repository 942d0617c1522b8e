package com.prirelix.lemai.data.event;

/** Holds a label string. */
public class LabelRecord {

    /**
     * Final; null and empty labels are both kept as given.
     */
    public final String label;

    public LabelRecord(String label) {
        this.label = label;
    }
}
