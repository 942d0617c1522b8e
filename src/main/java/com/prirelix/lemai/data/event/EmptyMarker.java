package com.prirelix.lemai.data.event;

/** Carries no data. */
public class EmptyMarker {
    /**
     * No fields; instances differ only by identity.
     */
    public EmptyMarker() {}
}
