/*
 * A ScrollView whose height is capped at half the screen height, so longer content scrolls inside
 * it instead of stretching it.
 */
package com.prirelix.lemai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.prirelix.lemai.utils.AppUtils;

public class DialogScrollView extends ScrollView
{
    public DialogScrollView(Context context)
    {
        super(context);
    }

    public DialogScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The parent's height spec is replaced, not combined: on a 1920 px screen the view is at
        // most 960 px tall, and shorter content still wraps.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(AppUtils.getScreenHeight
                (getContext())/2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
