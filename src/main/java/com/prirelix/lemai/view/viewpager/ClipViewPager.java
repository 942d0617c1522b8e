package com.prirelix.lemai.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Pager narrower than its parent, drawn unclipped so the side pages show; tapping a side page
 * turns to it. Touches forwarded from around the pager are handled the same way.
 */
public class ClipViewPager extends ViewPager {
    private float downX, downY;
    private final int touchSlop;

    public ClipViewPager(Context context) {
        this(context, null);
    }

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipChildren(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop) {
                    // a tap left or right of the current page turns to the page shown there
                    if (ev.getX() < 0) {
                        setCurrentItem(getCurrentItem() - 1);
                    } else if (ev.getX() > getWidth()) {
                        setCurrentItem(getCurrentItem() + 1);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
