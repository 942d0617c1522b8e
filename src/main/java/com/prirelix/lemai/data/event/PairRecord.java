/*
 * Both fields are final and set once by the constructor. A minValue greater than maxValue is
 * accepted without a check.
 */
package com.prirelix.lemai.data.event;

/** Holds two int values. */
public class PairRecord {

    public final int minValue;
    public final int maxValue;

    public PairRecord(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }
}
