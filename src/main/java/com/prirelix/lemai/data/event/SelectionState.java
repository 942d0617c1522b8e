package com.prirelix.lemai.data.event;

/** Holds a position {@code index} (defaults to -1) and a {@code checked} flag. */
public class SelectionState {

    /**
     * Stays -1 when the no-argument constructor is used; checked then stays false.
     */
    public int index = -1;
    public boolean checked;

    public SelectionState() {}

    public SelectionState(int index) {
        this.index = index;
    }

    public SelectionState(int index, boolean checked) {
        this.index = index;
        this.checked = checked;
    }
}
