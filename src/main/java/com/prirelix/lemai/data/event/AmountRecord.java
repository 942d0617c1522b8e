package com.prirelix.lemai.data.event;

/** Holds a single integer amount. */
public class AmountRecord {

    /**
     * Final; zero and negative amounts are stored unchanged.
     */
    public final int amount;

    public AmountRecord(int amount) {
        this.amount = amount;
    }
}
