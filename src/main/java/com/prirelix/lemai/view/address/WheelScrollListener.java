package com.prirelix.lemai.view.address;

/**
 * Listener of the wheel's scrolling: told when a scroll starts and when it has settled on an item
 */
public interface WheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
