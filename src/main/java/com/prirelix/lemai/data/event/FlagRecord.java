package com.prirelix.lemai.data.event;

/** Holds a single boolean flag. */
public class FlagRecord {

    /**
     * Final; fixed by the constructor and unchangeable afterwards.
     */
    public final boolean enabled;

    public FlagRecord(boolean enabled) {
        this.enabled = enabled;
    }
}
