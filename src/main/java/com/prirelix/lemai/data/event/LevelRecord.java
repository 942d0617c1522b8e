package com.prirelix.lemai.data.event;

/** Holds a single integer level. */
public class LevelRecord {

    /**
     * Final; any int is accepted, with no bounds check.
     */
    public final int level;

    public LevelRecord(int level) {
        this.level = level;
    }
}
