/*
 * Pads the pager 40 dp on each side with padding clipping off, so the neighbouring pages show in
 * the padding, and scales each page down by its distance from the centre.
 */
package com.prirelix.lemai.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pager that shows the neighbouring pages at its sides, smaller than the current one.
 */
public class GalleryViewPager extends ViewPager {
    private static final float MIN_SCALE = 0.85f;

    public GalleryViewPager(Context context) {
        this(context, null);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        int side = (int) (40 * context.getResources().getDisplayMetrics().density);
        setPadding(side, 0, side, 0);
        setClipToPadding(false);
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // position is relative to the padded area: 0 centred, +-1 one page away
                float offset = (page.getLeft() - getScrollX() - getPaddingLeft()) / (float) Math.max(1, getClientWidth());
                // offset measures the page's left edge from the padded area's start, in page
                // widths. Scale falls linearly from 1 at offset 0 to 0.85 at offset ±1 and stays
                // there, so offset 0.5 gives 0.925. Math.max(1, ...) avoids dividing by zero
                // before measuring.
                float scale = Math.max(MIN_SCALE, 1 - Math.abs(offset) * (1 - MIN_SCALE));
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        });
    }

    private int getClientWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }
}
