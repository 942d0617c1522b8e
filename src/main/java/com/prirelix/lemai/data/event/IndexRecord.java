package com.prirelix.lemai.data.event;

/** Holds a single integer index. */
public class IndexRecord {
    /**
     * Final, with no range check; negative values are stored as given.
     */
    public final int index;

    public IndexRecord(int index) {
        this.index = index;
    }
}
