package com.prirelix.lemai.view.address;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scrolling support for the wheel: handles touch moves, flings and
 * animated scrolling, and reports them to a listener.
 */
class WheelScroller {

    /**
     * Scrolling listener interface
     */
    public interface ScrollListener{
        void onScrollStarted();                // Called when scrolling starts
        void onScrollFinished();    // Called after scrolling is finished
        void onScrollMoved(int distance);    		// Called when scrolling in progress.
        void onScrollStopped();  // Called when scrolling has fully stopped
    }

    // Context
    private final Context context;

    // Listener
    private final ScrollListener listener;

    // Touch gesture detector
    private final GestureDetector gestureDetector;

    // Flag whether wheel is scrolled now
    private boolean isScrolling;

    // Last touch position
    private float lastTouchY;

    // Scrolling
    private Scroller scroller;
    private int lastScrollY;

    // Messages for scrolling
    private final int MSG_FLING = 0;
    private final int MSG_STOP  = 1;

    @SuppressLint("HandlerLeak")
    private final Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Update scrolling position
            scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            int delta = lastScrollY - currY;
            lastScrollY = currY;
            if (delta != 0) {
                listener.onScrollMoved(delta);
            }

            // Finished scrolling
            if (Math.abs(currY - scroller.getFinalY()) < 1 ) {
                scroller.forceFinished(true);
            }
            if (!scroller.isFinished()) {
                scrollHandler.sendEmptyMessage(msg.what);
            } else if (msg.what==MSG_FLING) {
                finishScroll();
            }else {
                notifyScrollStop();
            }
        }
    };

    /**
     * Constructor
     *
     * @param context the current context
     * @param listener the scrolling listener
     */
    WheelScroller(Context context, ScrollListener listener) {
        GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Do scrolling in onTouchEvent()
                return true;
            }
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                final int maxY = 0x7FFFFFFF;
                final int minY = -maxY;
                scroller.fling(0, lastScrollY, 0, (int) -velocityY, 0, 0, minY, maxY);
                scheduleMessage(MSG_FLING);
                return true;
            }
        };

        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);

        scroller = new Scroller(context);

        this.listener = listener;
        this.context = context;
    }

    /**
     * Sets interpolator
     *
     * @param interpolator the interpolator
     */
    public void setInterpolator(Interpolator interpolator) {
        scroller.forceFinished(true);
        scroller = new Scroller(context, interpolator);
    }

    /**
     * Scroll the wheel
     *
     * @param delta the scrolling value
     * @param time the scrolling duration, 400 ms when 0
     */
    public void startScroll(int delta, int time) {
        scroller.forceFinished(true);
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, delta, time!=0 ? time : 400);
        scheduleMessage(MSG_FLING);
        notifyScrollStart();
    }

    /**
     * Stops scrolling
     */
    public void stop() {
        scroller.forceFinished(true);
    }

    public boolean handleTouch(MotionEvent event){
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                scroller.forceFinished(true);
                cancelMessages();
                break;

            case MotionEvent.ACTION_MOVE: {
                // perform scrolling
                int distance = (int)(event.getY()-lastTouchY);
                if (distance!=0){
                    notifyScrollStart();
                    listener.onScrollMoved(distance);
                    lastTouchY = event.getY();
                }
                break;
            }
        }

        // Check gesture
        if (!gestureDetector.onTouchEvent(event) && event.getAction()==MotionEvent.ACTION_UP) {
            finishScroll();
        }

        return true;
    }

    private void scheduleMessage(int msg) {
        cancelMessages();
        scrollHandler.sendEmptyMessage(msg);
    }

    /**
     * Cancel all message to wheel
     */
    private void cancelMessages() {
        scrollHandler.removeMessages(MSG_FLING);
        scrollHandler.removeMessages(MSG_STOP);
    }

    /**
     * Notifies the listener that scrolling has finished, then schedules the stop message
     */
    private void finishScroll() {
        listener.onScrollFinished();
        scheduleMessage(MSG_STOP);
    }

    /**
     * Notifies listeners about starting scrolling
     */
    private void notifyScrollStart() {
        if (!isScrolling) {
            isScrolling = true;
            listener.onScrollStarted();
        }
    }

    /**
     * Notifies listeners about end of scrolling
     */
    private void notifyScrollStop() {
        if (isScrolling){
            listener.onScrollStopped();
            isScrolling = false;
        }
    }
}
