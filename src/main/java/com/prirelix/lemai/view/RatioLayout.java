/*
 * FrameLayout that keeps its content area at a fixed width-to-height ratio and gives every child
 * exact specs of that size. In mode 0 with an exact width the height follows from the width; in
 * mode 1 with an exact height the width follows from the height; in every other case, including
 * ratio 0, it measures as a plain FrameLayout. The ratio and mode come from the RatioLayout
 * styleable or from the setters.
 */
package com.prirelix.lemai.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.prirelix.lemai.R;

public class RatioLayout extends FrameLayout {

    /**
     * Content width divided by content height, padding excluded; 0 turns the ratio off.
     */
    private float ratio;
    private int relative = 0;

    public RatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typed = context.obtainStyledAttributes(attrs, R.styleable.RatioLayout);
        // Read by index: the first attribute declared in the RatioLayout styleable is the ratio
        // and the second is the mode, both defaulting to 0.
        ratio = typed.getFloat(0, 0);
        relative = typed.getInt(1, 0);
        typed.recycle();
    }

    public RatioLayout(Context context) {
        this(context, null);
    }


    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    /**
     * Any value other than 1 becomes mode 0, width-driven. Neither setter requests a layout, so a
     * change applies at the next measure pass.
     */
    public void setRelative(int relative){
        if(relative == 1){
            this.relative = relative;
        }else {
            this.relative = 0;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Example: exact width 1080, padding 0 and ratio 1.5 give height (int)(720 + 0.5) = 720;
        // the padding is taken off before dividing and added back to the measured size.
        if (widthMode == MeasureSpec.EXACTLY && ratio != 0 && relative == 0) {
            widthSize = widthSize - getPaddingLeft() - getPaddingRight(); // 容器可用空间
            heightSize = (int) (widthSize / ratio + 0.5f); // 一定要加上0.5f

            // 子控件宽度为精确值
            widthMode = MeasureSpec.EXACTLY;

            // 子控件高度为精确值
            heightMode = MeasureSpec.EXACTLY;

            int childWidth = widthSize;
            int childHeight = heightSize;
            childWidth = MeasureSpec.makeMeasureSpec(childWidth, widthMode);
            childHeight = MeasureSpec.makeMeasureSpec(childHeight, heightMode);
            // ViewGroup.measureChildren skips GONE children and still applies each child's layout
            // params against these exact specs.
            measureChildren(childWidth, childHeight);

            setMeasuredDimension(widthSize + getPaddingLeft() + getPaddingRight(), heightSize + getPaddingTop() + getPaddingBottom());
        } else if (heightMode == MeasureSpec.EXACTLY && ratio != 0 && relative == 1) { // 高度固定，宽度按比例生成
            int itemWidth, itemHeight;
            itemHeight = heightSize - getPaddingTop() - getPaddingBottom();
            // Example: exact height 300, padding 0 and ratio 2 give width (int)(600 + 0.5) = 600;
            // the measured height stays heightSize, padding included.
            itemWidth = (int) (itemHeight * ratio + 0.5f);

            int itemWidthSpec  = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
            int itemHeightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);

            measureChildren(itemWidthSpec, itemHeightSpec);
            setMeasuredDimension(itemWidth + getPaddingLeft() + getPaddingRight(), heightSize);
        }else {
            // Reached when ratio is 0, when the dimension that drives the chosen mode is not
            // EXACTLY (such as wrap_content), or when the mode does not match.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
