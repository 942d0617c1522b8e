/*
 * Moves its content by scrolling the layout itself, so the panel's top is the negated scroll Y. A
 * finger drag moves the panel directly, kept within the allowed range, and on release a Scroller
 * animates it to one of the resting tops. The listener gets a 0 to 1 progress on every scroll
 * change and a status change whenever a settle targets a different status. Offsets and exit
 * support come from the setters; with all offsets left at zero the panel cannot move.
 */
package com.prirelix.lemai.view.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * A panel that is dragged up and down over the page beneath it. Its top rests at minOffset when
 * OPENED, at maxOffset when CLOSED and, if exit is supported, exitOffset above the bottom when
 * EXIT. On release it settles at the nearest of them.
 */
public class ScrollLayout extends FrameLayout {
    public enum Status {
        EXIT, OPENED, CLOSED
    }

    private int minOffset = 0;
    private int maxOffset = 0;
    private int exitOffset = 0;
    private boolean isSupportExit = false;
    private boolean draggable = true;
    /**
     * Starts as OPENED, so setToOpen on a fresh layout animates but reports no status change.
     */
    private Status currentStatus = Status.OPENED;
    private OnScrollChangedListener listener;
    private final Scroller scroller;
    private final int touchSlop;
    private float lastY, downY;
    /**
     * True once a vertical move passed the touch slop and was intercepted, which lets onTouchEvent
     * finish that gesture.
     */
    private boolean dragging;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    public void setExitOffset(int exitOffset) {
        this.exitOffset = exitOffset;
    }

    public void setIsSupportExit(boolean isSupportExit) {
        this.isSupportExit = isSupportExit;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public Status getCurrentStatus() {
        return currentStatus;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    public void setToOpen() {
        settle(minOffset, Status.OPENED);
    }

    /** Distance of the panel's top from this layout's top. */
    private int panelTop() {
        return -getScrollY();
    }

    private int exitTop() {
        return getHeight() - exitOffset;
    }

    /**
     * With exit support, a drag may go as far down as the lower of the exit top and maxOffset.
     * Without it, the limit is maxOffset.
     */
    private int lowestTop() {
        return isSupportExit ? Math.max(exitTop(), maxOffset) : maxOffset;
    }

    /**
     * Stops any running animation, then animates over 300 ms from the current scroll to scroll Y =
     * -top, so the panel top ends at top. The status and listener are updated when the animation
     * starts, not when it ends.
     */
    private void settle(int top, Status status) {
        scroller.forceFinished(true);
        scroller.startScroll(0, getScrollY(), 0, -top - getScrollY(), 300);
        if (currentStatus != status) {
            currentStatus = status;
            if (listener != null) {
                listener.onStatusChanged(status);
            }
        }
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Skipped when the offsets are equal, which would divide by zero. Example: minOffset 100,
        // maxOffset 700 and top 400 give 0.5. A top below maxOffset in the exit range gives more
        // than 1 and is clamped to 1.
        if (listener != null && maxOffset != minOffset) {
            float progress = (panelTop() - minOffset) / (float) (maxOffset - minOffset);
            listener.onScroll(Math.max(0f, Math.min(1f, progress)));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!draggable) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                // only the panel itself is dragged, not the uncovered page above it
                return false;
            case MotionEvent.ACTION_MOVE:
                // Intercepts only after the finger has moved more than the touch slop from where
                // it went down, so taps still reach the children. lastY is reset here so the panel
                // does not jump by the slop.
                if (Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    lastY = ev.getY();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A drag already in progress is finished even if draggable was turned off during it.
        if (!draggable && !dragging) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch above the panel's top returns false, so the rest of that gesture is not
                // handled here. Otherwise a running settle is stopped so the finger catches the
                // panel where it is.
                if (event.getY() < panelTop()) {
                    return false;
                }
                lastY = event.getY();
                scroller.forceFinished(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // The new top is the current top plus the finger's move since the last event, kept
                // between minOffset and lowestTop.
                int top = (int) (panelTop() + event.getY() - lastY);
                top = Math.max(minOffset, Math.min(lowestTop(), top));
                scrollTo(0, -top);
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Picks the resting top by halfway points. Example: minOffset 100, maxOffset 700,
                // height 1600 and exitOffset 300 give exitTop 1300. A top of 350 opens, 800
                // closes, and 1100 exits when exit is supported.
                int current = panelTop();
                if (current < (minOffset + maxOffset) / 2) {
                    settle(minOffset, Status.OPENED);
                } else if (isSupportExit && current > (maxOffset + exitTop()) / 2) {
                    settle(exitTop(), Status.EXIT);
                } else {
                    settle(maxOffset, Status.CLOSED);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnScrollChangedListener {
        /** progress: 0 opened, 1 closed */
        void onScroll(float scrollProgress);

        void onStatusChanged(Status status);

        void onScrolled(int top, int textColor);
    }
}
