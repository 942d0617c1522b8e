/*
 * A text view that always claims focus, so TextView logic that checks focus, such as marquee
 * scrolling, behaves as if focused.
 */
package com.prirelix.lemai.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 使TextView永远具有焦点
 */
public class FocusedTextView extends AppCompatTextView
{

    public FocusedTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public FocusedTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public FocusedTextView(Context context)
    {
        super(context);
    }

    /**
     * Returns true without consulting the real focus state, which stays unchanged.
     */
    @Override
    public boolean isFocused()
    {
        return true;
    }
}
