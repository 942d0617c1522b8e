/*
 * Keeps the wheel's position as currentItem plus a pixel scrollingOffset. WheelScroller turns
 * touches into distances that doScroll adds to the offset, moving currentItem by whole rows and
 * keeping only the leftover; when a scroll finishes, the leftover is scrolled away, and
 * onScrollStopped zeroes it and tells the listeners. onDraw places the rows around the middle from
 * these two values, using the row height that getItemHeight caches.
 */
package com.prirelix.lemai.view.address;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel: shows visibleItems rows of its adapter around the current item, scrolls with
 * touch and fling (WheelScroller), settles on the nearest row and reports the chosen item
 * through getCurrentItem() and the scrolling listeners.
 */
public class WheelView extends View {
    private int currentItem = 0;
    private int visibleItems = 5;
    private boolean isCyclic = false;
    /**
     * Row height in pixels; zero means not measured yet, and setViewAdapter resets it to zero.
     */
    private int itemHeight = 0;
    // Offset of the rows from their resting place while scrolling, in pixels
    private int scrollingOffset = 0;
    /**
     * Set when a scroll starts, so each start gets at most one onScrollingFinished.
     */
    private boolean isScrollingPerformed;
    private WheelViewAdapter viewAdapter;
    private final WheelScroller scroller;
    private final List<WheelScrollListener> scrollingListeners = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One view each, reused for every row; a row is bound, measured and drawn before the next row
     * rebinds it.
     */
    private View itemView, emptyView;

    private final WheelScroller.ScrollListener scrollListener = new WheelScroller.ScrollListener() {
        @Override
        public void onScrollStarted() {
            isScrollingPerformed = true;
            for (WheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(WheelView.this);
            }
        }

        @Override
        public void onScrollMoved(int distance) {
            doScroll(distance);
        }

        @Override
        public void onScrollFinished() {
            // settle: bring the current row back to the middle
            if (Math.abs(scrollingOffset) > 1) {
                scroller.startScroll(scrollingOffset, 0);
            }
        }

        @Override
        public void onScrollStopped() {
            scrollingOffset = 0;
            invalidate();
            if (isScrollingPerformed) {
                isScrollingPerformed = false;
                for (WheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(WheelView.this);
                }
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new WheelScroller(context, scrollListener);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void addScrollingListener(WheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // An index the new adapter does not have falls back to the first item: with 3 items, a
        // currentItem of 7 becomes 0.
        if (currentItem >= getItemsCount()) {
            currentItem = 0;
        }
        scrollingOffset = 0;
        // Forces getItemHeight to measure again with the new adapter's views.
        itemHeight = 0;
        requestLayout();
        invalidate();
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int getItemHeight() {
        if (itemHeight > 0) {
            return itemHeight;
        }
        if (getItemsCount() > 0) {
            View view = viewAdapter.getItemView(0, itemView, null);
            itemView = view;
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = view.getMeasuredHeight();
        }
        if (itemHeight <= 0) {
            // Fallback when no item can be measured: a 250 px wheel with 5 visible items gives 50,
            // and before layout it is 1. Any positive value stays cached until setViewAdapter.
            itemHeight = getHeight() > 0 ? getHeight() / visibleItems : 1;
        }
        return itemHeight;
    }

    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int height = getItemHeight();
        scrollingOffset += delta;
        // whole rows passed; a row more past half of one
        int rows = scrollingOffset / height;
        int rest = scrollingOffset % height;
        // With rows 50 px high, a total offset of 130 gives 2 whole rows and a rest of 30, which
        // is past half, so 3 rows; an offset of -30 gives -1 row.
        if (Math.abs(rest) > height / 2) {
            rows += rest > 0 ? 1 : -1;
        }
        // rows move down (positive offset) towards the earlier items
        int pos = currentItem - rows;
        // Cyclic wheels wrap: with 10 items and current 1, moving 3 rows gives -2, which becomes
        // 8.
        if (isCyclic) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            // Non-cyclic wheels stop at the first item and keep the unused pull as offset: current
            // 1 with 3 rows moves only 1 row, leaving 130 - 50 = 80 px.
            rows = currentItem;
            pos = 0;
        } else if (pos >= count) {
            rows = currentItem - (count - 1);
            pos = count - 1;
        }
        // Keeps only the part of the offset not turned into rows: 130 - 3 * 50 leaves -20.
        scrollingOffset -= rows * height;
        currentItem = pos;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            // Consumes the touch without scrolling when disabled or empty.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Stops a scrolling parent from taking over a drag that begins here.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return scroller.handleTouch(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            int wanted = getItemHeight() * visibleItems;
            // Asks for visibleItems rows: 40 px rows and 5 items want 200, cut to 150 under an
            // AT_MOST limit of 150.
            height = heightMode == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int height = getItemHeight();
        // Top of the middle row: a 250 px wheel with 50 px rows puts it at 100.
        int top = (getHeight() - height) / 2;
        // One extra row beyond each visible edge: 5 visible items draw rows -3 to 3, so a row
        // sliding in while scrolling is already painted.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (isCyclic) {
                index = ((index % count) + count) % count;
            }
            View view;
            if (index < 0 || index >= count) {
                // Rows past either end of a non-cyclic wheel are drawn blank.
                view = emptyView = viewAdapter.getEmptyItemView(emptyView, null);
            } else {
                view = itemView = viewAdapter.getItemView(index, itemView, null);
            }
            view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            view.layout(0, 0, getWidth(), height);
            canvas.save();
            canvas.translate(0, top + i * height + scrollingOffset);
            view.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + height, getWidth(), top + height, linePaint);
    }
}
