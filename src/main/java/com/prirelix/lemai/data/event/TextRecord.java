package com.prirelix.lemai.data.event;

/** Holds a single string value. */
public class TextRecord {

    /**
     * Final; a null argument is stored as null, nothing checks it.
     */
    public final String text;

    public TextRecord(String text) {
        this.text = text;
    }
}
