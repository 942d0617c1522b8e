package com.prirelix.lemai.data.event;

/** Holds a {@code count} value. */
public class CountRecord {

    /**
     * Final; any int, including zero or negative, is kept unchanged.
     */
    public final int count;

    public CountRecord(int count) {
        this.count = count;
    }
}
