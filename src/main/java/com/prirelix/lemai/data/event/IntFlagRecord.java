package com.prirelix.lemai.data.event;

/** Holds an integer value and a boolean flag. */
public class IntFlagRecord {

    public final int score;
    public final boolean visible;

    /**
     * Final fields; score accepts any int, with no bounds check.
     */
    public IntFlagRecord(int score, boolean visible) {
        this.score = score;
        this.visible = visible;
    }
}
