/*
 * Places mark labels in a single row with no wrapping; setData inflates one item layout per string
 * and sets its text. onMeasure sums child widths plus spacing for the width and takes the height
 * from a child plus vertical padding, and onLayout uses the same left-to-right cursor.
 */
package com.prirelix.lemai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirelix.lemai.R;
import com.prirelix.lemai.utils.UiUtils;

import java.util.List;

public class UserMarksLayout extends ViewGroup {
    private final Context context;
    private int totalHeight;
    //间隔
    private final int markSpacing = UiUtils.dp2px(5);

    public UserMarksLayout(Context context) {
        this(context, null);
    }

    public UserMarksLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthForMeasure = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        // With no children the height is just the padding.
        totalHeight = paddingTop + paddingBottom;

        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            measureChild(view, widthMeasureSpec, heightMeasureSpec);

            int childWidth = view.getMeasuredWidth();
            // Overwritten on every pass, so the last child's height decides the measured height.
            totalHeight = view.getMeasuredHeight() + paddingTop + paddingBottom;
            // With more than one child the gap is added after every child, including the last; a
            // single child gets none.
            if (getChildCount() > 1) {
                widthForMeasure += childWidth + markSpacing;
            } else {
                widthForMeasure += childWidth;
            }

        }
        // The width is the summed content width, regardless of widthMeasureSpec.
        setMeasuredDimension(widthForMeasure, MeasureSpec.getSize(totalHeight));
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int widthForMeasure = paddingLeft;
        for (int i = 0; i < getChildCount(); i++) {
            View mView = getChildAt(i);
            if (mView.getVisibility() == View.GONE) {
                continue;
            }
            int childWidth = mView.getMeasuredWidth();
            int childHeight = mView.getMeasuredHeight();
            // The bottom edge adds paddingBottom, so each child is laid out taller than its
            // measured height by that padding.
            mView.layout(widthForMeasure, paddingTop, widthForMeasure + childWidth, paddingTop + childHeight + paddingBottom);
            if (getChildCount() > 1) {
                widthForMeasure += childWidth + markSpacing;
            } else {
                widthForMeasure += childWidth;
            }
        }

    }

    public void setData(List<String> marks) {
        // Existing marks are always removed; a null or empty list leaves the layout empty.
        removeAllViews();
        if (marks != null && marks.size() > 0) {
            for (int i = 0; i < marks.size(); i++) {
                View inflate = View.inflate(context, R.layout.item_user_center_mark, null);
                TextView textView = inflate.findViewById(R.id.tv_mark);
                textView.setText(marks.get(i));
                addView(inflate);
            }
        }

    }
}
