package com.prirelix.lemai.data.event;

/** Carries no data. */
public class PlaceholderRecord {
    /**
     * No fields; every instance holds the same empty state.
     */
    public PlaceholderRecord() {}
}
