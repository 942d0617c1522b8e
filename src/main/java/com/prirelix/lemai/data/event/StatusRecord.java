package com.prirelix.lemai.data.event;

/** Holds a status int, a boolean flag and a priority int. */
public class StatusRecord {

    public final int status;
    public final boolean pinned;
    public final int priority;

    /**
     * Argument order is status, pinned, priority; both ints are unchecked and easy to swap.
     */
    public StatusRecord(int status, boolean pinned, int priority) {
        this.status = status;
        this.pinned = pinned;
        this.priority = priority;
    }
}
