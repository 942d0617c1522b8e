/*
 * A ViewPager whose touch handling can be switched off. With noScroll, which starts true, the
 * pager neither intercepts nor consumes touches, so swipes do not turn pages while child views
 * still get their events. With noDispatch, touches are swallowed before they reach the pager or
 * any child.
 */
package com.prirelix.lemai.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {
    private boolean noScroll = true;
    private boolean noDispatch;


    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public void setNoDispatch(boolean noDispatch) {
        this.noDispatch = noDispatch;
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.noScroll) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.noScroll) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (this.noDispatch) {
            // Returning true claims the event, so nothing inside the pager sees it, whatever
            // noScroll is.
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }
}
