/*
 * Stacks one PayResultRedPacketInfoView per RedPacketEntry vertically, from the padded top-left
 * corner. onMeasure sums the children's heights, the top and bottom padding and the spacing
 * between neighbours, while the width comes only from the parent's spec. onLayout then places each
 * visible child directly below the previous one at its own measured size.
 */
package com.prirelix.lemai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.prirelix.lemai.data.entry.RedPacketEntry;
import com.prirelix.lemai.utils.UiUtils;

import java.util.List;

public class PayResultRedPacketInfoLayout extends ViewGroup {

    /**
     * Gap added between consecutive children, both when summing heights in onMeasure and when
     * advancing top in onLayout.
     */
    private final int spacing = UiUtils.dp2px(0);

    public PayResultRedPacketInfoLayout(Context context) {
        super(context);
    }

    public PayResultRedPacketInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = getPaddingTop() + getPaddingBottom();

        // The width is never derived from the children: resolveSize(0, spec) gives the spec size
        // for EXACTLY and 0 for AT_MOST or UNSPECIFIED.
        width = resolveSize(width, widthMeasureSpec);

        // Example: padding 10 top and 10 bottom, two children of 60 and 80 px, gives height
        // 10+10+60+spacing+80; spacing is added only before the last child, never after it.
        for (int i = 0; i < getChildCount(); ++i) {
            View view = getChildAt(i);
            measureChild(view, widthMeasureSpec, heightMeasureSpec);

            height += view.getMeasuredHeight();
            if (i < getChildCount() - 1) {
                height += spacing;
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // left stays at the padding for every child, so all rows are left-aligned; only top
        // advances, by each child's height plus spacing.
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right;
        int bottom;
        for (int i = 0; i < getChildCount(); ++i) {
            View view = getChildAt(i);
            if (view.getVisibility() == GONE) {
                continue;
            }

            right = left + view.getMeasuredWidth();
            bottom = top + view.getMeasuredHeight();

            view.layout(left, top, right, bottom);

            top = bottom + spacing;
        }
    }

    /**
     * Clears the old rows first, so repeated calls replace the list instead of appending; a null
     * or empty list leaves the layout with no children.
     */
    public void setData(List<RedPacketEntry> redPacketList) {
        removeAllViews();
        if (redPacketList != null && redPacketList.size() != 0) {
            for (int k = 0; k < redPacketList.size(); ++k) {
                PayResultRedPacketInfoView view = new PayResultRedPacketInfoView(getContext());
                view.setData(redPacketList.get(k));
                addView(view);
            }
        }
    }
}
