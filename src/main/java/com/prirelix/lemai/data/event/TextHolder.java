package com.prirelix.lemai.data.event;

/** Holds a single string value. */
public class TextHolder {

    /**
     * Final and set once in the constructor; a null argument is stored as null.
     */
    public final String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
