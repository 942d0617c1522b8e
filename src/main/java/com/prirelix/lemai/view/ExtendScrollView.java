/*
 * A ScrollView whose measured height never exceeds half the screen height, whatever the parent
 * offers, so taller content scrolls within that space.
 */
package com.prirelix.lemai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.prirelix.lemai.utils.AppUtils;

public class ExtendScrollView extends ScrollView
{
    public ExtendScrollView(Context context)
    {
        super(context);
    }

    public ExtendScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ExtendScrollView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The new spec is AT_MOST, so content shorter than half the screen keeps its own height;
        // on a 1280 px screen the cap is 640 px.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(AppUtils.getScreenHeight
                (getContext())/2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
