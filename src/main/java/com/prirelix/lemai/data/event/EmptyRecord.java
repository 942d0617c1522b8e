package com.prirelix.lemai.data.event;

/** Carries no data. */
public class EmptyRecord {

    /**
     * Has no fields, so instances differ only by identity, never by content.
     */
    public EmptyRecord() {}
}
