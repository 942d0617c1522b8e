package com.prirelix.lemai.view.imageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Image view whose picture is clipped to a circle (avatars, bank logos).
 */
public class CircleImageView extends RoundedImageView {
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    boolean isOval() {
        return true;
    }
}
