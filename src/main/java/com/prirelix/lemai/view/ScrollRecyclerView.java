/*
 * RecyclerView that snaps a collapsing header when the finger lifts. onScrolled adds every
 * vertical delta to scrollOffset. On UP or CANCEL, an offset strictly inside the range starts the
 * Scroller, which serves only as a running flag, and computeScroll then scrolls back to 0 from the
 * first half or forward to scrollRange from the second half.
 */
package com.prirelix.lemai.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.prirelix.lemai.utils.UiUtils;

public class ScrollRecyclerView extends RecyclerView {

    private final int initialOffset = 0;
    private final int headerHeight = UiUtils.dp2px(170);
    private final int minHeight = UiUtils.dp2px(96);
    private final int statusBarHeight = UiUtils.getStatusBarHeight(UiUtils.getContext());
    /**
     * The distance the header can collapse; for example, at 3x density with a 72 px status bar it
     * is 510 - 288 - 72 = 150 px, so the snap threshold scrollRange / 2 is 75.
     */
    private final int scrollRange = headerHeight - minHeight - statusBarHeight;

    private int scrollOffset;

    private final Scroller scroller;

    public ScrollRecyclerView(Context context) {
        this(context, null);
    }

    public ScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uses the default interpolator with flywheel on; only isFinished and computeScrollOffset
        // are read from it, never its positions.
        scroller = new Scroller(getContext(), null, true);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        final int action = e.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settling is decided before RecyclerView handles the release, and the event is
                // still passed on to super.
                settleScroll();
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // scrollOffset accumulates every dy passed through onScrolled.
        scrollOffset += dy;
    }

    // 松手后根据当前偏移量回弹到顶部或滚到折叠位置
    private void settleScroll() {
        // Example with range 150: an offset of 60 is in (0, 75] and starts a snap back to the top;
        // an offset of 100 is in (75, 150) and starts a snap to collapsed; an offset of 0 or 150
        // or more starts nothing.
        if (scrollOffset > 0 && scrollOffset <= scrollRange / 2) {
            scroller.startScroll(0, scrollOffset, 0, 0);
        } else if (scrollOffset < scrollRange && scrollOffset > scrollRange / 2) {
            scroller.startScroll(0, scrollOffset, 0, scrollRange);
        }
        // invalidate leads to computeScroll, which does the actual scrolling while the Scroller is
        // running.
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (!scroller.isFinished()) {
            if (scroller.computeScrollOffset()) {
                if (scrollOffset > 0 && scrollOffset <= scrollRange / 2) {
                    // The whole remaining distance is scrolled in one call; RecyclerView reports
                    // it through onScrolled, which updates scrollOffset before the check below.
                    scrollBy(0, -scrollOffset);
                } else if (scrollOffset < scrollRange && scrollOffset > scrollRange / 2) {
                    scrollBy(0, scrollRange - scrollOffset);
                    // After collapsing, the list is also asked to bring adapter position 1 into
                    // view.
                    scrollToPosition(1);
                }
                // Keeps redrawing only while the offset is still strictly between 0 and
                // scrollRange; once it reaches either end, the Scroller is stopped so that later
                // frames do nothing.
                if (scrollOffset > 0 && scrollOffset < scrollRange) {
                    invalidate();
                } else {
                    scroller.abortAnimation();
                }
            }
        }
    }
}
