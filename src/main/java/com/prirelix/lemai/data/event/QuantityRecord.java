package com.prirelix.lemai.data.event;

/** Holds a single integer quantity. */
public class QuantityRecord {

    /**
     * Final; zero and negative quantities are stored unchanged.
     */
    public final int quantity;

    public QuantityRecord(int quantity) {
        this.quantity = quantity;
    }
}
