/*
 * Reserves a gap above each list item, as tall as the header for positions in headers and as tall
 * as the theme's list divider otherwise, and paints into it. onDraw paints the divider, or the
 * header band and title, in each gap. onDrawOver paints a pinned header for the first visible
 * item's group, found by walking back to the nearest header position, and slides it up as the next
 * group's header arrives. headerHeight is 0 until setHeaderHeight is called, and the layout
 * manager must be a LinearLayoutManager.
 */
package com.prirelix.lemai.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Item decoration that draws group headers and a sticky header on top of the list.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private static final int[] DIVIDER_ATTRS = new int[]{android.R.attr.listDivider};

    @SuppressLint("UseSparseArrays")
    private final Map<Integer, String> headers = new HashMap<>();
    /**
     * Taken from the theme's listDivider attribute; its intrinsic height is the gap left between
     * ordinary items.
     */
    private final Drawable divider;
    private final int dividerHeight;
    private final int dividerWidth;

    @SuppressWarnings("FieldCanBeLocal")
    private Context context;
    private int headerHeight;
    private Paint textPaint;
    /**
     * Text box height and descent from the font metrics, used to center titles vertically in the
     * header band.
     */
    private float textHeight;
    private float textBottom;
    private Paint bgPaint;
    private boolean drawEnabled = true;

    public StickyHeaderDecoration(Context context) {
        TypedArray styledAttributes = context.obtainStyledAttributes(DIVIDER_ATTRS);
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
        assert divider != null;
        dividerHeight = divider.getIntrinsicHeight();
        dividerWidth = divider.getIntrinsicWidth();

        initPaints(context);
    }

    @SuppressWarnings("deprecation")
    private void initPaints(Context context) {
        this.context = context;
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        // 16sp title text, converted to pixels with the display metrics.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
        textPaint.setColor(0xFF989898);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        textHeight = fontMetrics.bottom - fontMetrics.top;
        textBottom = fontMetrics.bottom;
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(0xFFF5F5F5);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawHeaders(c, parent);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (!drawEnabled) {
            return;
        }
        // Cast without a check, so any other layout manager throws ClassCastException here.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int topChildPosition = layoutManager.findFirstVisibleItemPosition();
        if (topChildPosition == RecyclerView.NO_POSITION) {
            return;
        }
        // Returns with nothing drawn when no header exists at or before the first visible
        // position.
        String headerTitle = getHeaderText(topChildPosition);
        if (TextUtils.isEmpty(headerTitle)) {
            return;
        }
        boolean drawChild = false;
        // push the sticky header up when the next group's header reaches it
        if (getHeaderText(topChildPosition + 1) != null && !headerTitle.equals(getHeaderText(topChildPosition + 1))) {
            View childView = parent.findViewHolderForAdapterPosition(topChildPosition).itemView;
            // For example, with headerHeight 60 and a top child whose top is -30 and height is 70,
            // its bottom at 40 is above 60, so the header is shifted up by 20.
            if ((childView.getTop() + childView.getMeasuredHeight()) < headerHeight) {
                // The save here is paired with the restore at the end only when drawChild is true.
                c.save();
                drawChild = true;
                c.translate(0, childView.getTop() + childView.getMeasuredHeight() - headerHeight);
            }
        }
        int startX = parent.getPaddingLeft();
        int endX = parent.getWidth() - parent.getPaddingRight();
        int startY = parent.getPaddingTop();
        int endY = startY + headerHeight;
        c.drawRect(startX, startY, endX, endY, bgPaint);

        float x = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        // Centers the text box in the band: with endY 60, headerHeight 60, textHeight 20 and
        // textBottom 4, the baseline is at 60 - 20 - 4 = 36.
        float y = endY - (headerHeight - textHeight) / 2 - textBottom;
        c.drawText(headerTitle, x, y, textPaint);

        if (drawChild) {
            c.restore();
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildViewHolder(view).getAdapterPosition();

        // These offsets create the gaps that drawHeaders paints; a header gap is 0 tall until
        // setHeaderHeight is called.
        if (headers.containsKey(position)) {
            outRect.set(0, headerHeight, 0, 0);
        } else {
            outRect.set(0, dividerHeight, 0, 0);
        }
    }

    /**
     * Walks backward from pos to the nearest header position and returns its title, or null if pos
     * is negative or no header precedes it.
     */
    private String getHeaderText(int pos) {
        while (pos >= 0) {
            if (headers.containsKey(pos)) {
                return headers.get(pos);
            } else {
                pos--;
            }
        }
        return null;
    }

    private void drawHeaders(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = layoutParams.getViewLayoutPosition();
            if (!headers.containsKey(position)) {
                // Places the divider in the gap just above the child, allowing for its top margin.
                int top = child.getTop() - layoutParams.topMargin - dividerHeight;
                int bottom = top + dividerHeight;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            } else {
                // The header band fills the headerHeight gap that getItemOffsets left above this
                // child.
                int bottom = child.getTop() - layoutParams.topMargin;
                int top = bottom - headerHeight;
                int startY = top;
                int endY = bottom;
                c.drawRect(left, startY, right, endY, bgPaint);

                float x = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
                float y = endY - (headerHeight - textHeight) / 2 - textBottom;
                c.drawText(headers.get(layoutParams.getViewLayoutPosition()), x, y, textPaint);
            }
        }
    }

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }
}
