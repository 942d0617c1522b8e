package com.prirelix.lemai.data.event;

/** Holds a single integer rank. */
public class RankRecord {

    /**
     * Final; stored exactly as passed, with no range check.
     */
    public final int rank;

    public RankRecord(int rank) {
        this.rank = rank;
    }
}
