/*
 * Intercepts vertical drags in onTouchEvent: once a move arrives while the page is scrolled to the
 * top, further downward moves resize the zoom view through zoom instead of scrolling, and lifting
 * or cancelling restores its resting size. That resting size is read from the zoom view's measured
 * size at the first touch. Events it does not consume go on to NestedScrollView.
 */
package com.prirelix.lemai.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Scroll view whose header picture grows when the page is pulled down at its top, and springs
 * back on release.
 */
public class HeadZoomScrollView extends NestedScrollView {
    /**
     * Fraction of the finger's travel applied to the header: a 200 px pull grows it by 80 px.
     */
    private static final float ZOOM_RATIO = 0.4f;
    private View zoomView;
    private int zoomWidth, zoomHeight;
    private float startY;
    private boolean zooming;

    public HeadZoomScrollView(Context context) {
        super(context);
    }

    public HeadZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (zoomView != null) {
            if (zoomWidth <= 0 || zoomHeight <= 0) {
                zoomWidth = zoomView.getMeasuredWidth();
                zoomHeight = zoomView.getMeasuredHeight();
            }
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // The first move at the top only records the start point and still scrolls
                    // normally.
                    if (!zooming) {
                        if (getScrollY() == 0) {
                            startY = ev.getY();
                            zooming = true;
                        }
                        break;
                    }
                    int distance = (int) ((ev.getY() - startY) * ZOOM_RATIO);
                    // A finger above its starting point falls back to normal scrolling.
                    if (distance < 0) {
                        break;
                    }
                    zoom(distance);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    zooming = false;
                    zoom(0);
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void zoom(int distance) {
        if (zoomWidth <= 0 || zoomHeight <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = zoomView.getLayoutParams();
        // Width grows in proportion to keep the aspect ratio: 1080x540 pulled by 80 gives
        // 1240x620, and the negative side margins of 80 each keep it centred.
        params.width = zoomWidth + distance * zoomWidth / zoomHeight;
        params.height = zoomHeight + distance;
        if (params instanceof MarginLayoutParams) {
            ((MarginLayoutParams) params).setMargins(-(params.width - zoomWidth) / 2, 0, -(params.width - zoomWidth) / 2, 0);
        }
        zoomView.setLayoutParams(params);
    }
}
