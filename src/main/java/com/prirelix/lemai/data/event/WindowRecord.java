package com.prirelix.lemai.data.event;

/** Holds two int values and a boolean flag. */
public class WindowRecord {

    public final int offset;
    public final boolean active;
    public final int limit;

    /**
     * Argument order is offset, active, limit; the two ints swap silently.
     */
    public WindowRecord(int offset, boolean active, int limit) {
        this.offset = offset;
        this.active = active;
        this.limit = limit;
    }
}
