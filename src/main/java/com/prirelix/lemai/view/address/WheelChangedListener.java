package com.prirelix.lemai.view.address;

/**
 * Listener of the wheel's current item changes
 */
public interface WheelChangedListener {
    /**
     * Called when the current item of the wheel changes
     *
     * @param wheel the wheel view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
