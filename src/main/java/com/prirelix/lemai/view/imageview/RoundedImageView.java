package com.prirelix.lemai.view.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Image view whose picture has round corners: every drawable set on it is shown through an
 * ImageDrawable.
 */
public class RoundedImageView extends AppCompatImageView {
    private static final float DEFAULT_RADIUS_DP = 6;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
        // constructors of the super class may set a drawable before this point: wrap it now
        setImageDrawable(getDrawable());
    }

    boolean isOval() {
        return false;
    }

    private float cornerRadius() {
        return DEFAULT_RADIUS_DP * getResources().getDisplayMetrics().density;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(ImageDrawable.fromDrawable(drawable, isOval(), cornerRadius()));
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        setImageDrawable(bitmap == null ? null : new BitmapDrawable(getResources(), bitmap));
    }

    @Override
    public void setImageResource(int resId) {
        setImageDrawable(resId == 0 ? null : getResources().getDrawable(resId));
    }
}
