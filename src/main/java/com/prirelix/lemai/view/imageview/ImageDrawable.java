/*
 * Clips a bitmap to an oval or a round-cornered rectangle by painting that shape with a
 * BitmapShader. The shader's matrix is recomputed on every bounds change to centre-crop the
 * bitmap. fromDrawable turns a view's drawable into such a bitmap-backed drawable, using toBitmap
 * to draw into a bitmap anything that is not already bitmap-backed.
 */
package com.prirelix.lemai.view.imageview;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap cropped to the centre of its bounds and clipped round: an oval, or a rectangle
 * with round corners. The round image views show their pictures through it.
 */
public class ImageDrawable extends Drawable {
    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final BitmapShader shader;
    private final Matrix matrix = new Matrix();
    private final RectF drawRect = new RectF();
    private final boolean oval;
    private final float cornerRadius;

    ImageDrawable(Bitmap bitmap, boolean oval, float cornerRadius) {
        this.bitmap = bitmap;
        this.oval = oval;
        this.cornerRadius = cornerRadius;
        // CLAMP repeats edge pixels beyond the bitmap, but the centre crop scales the bitmap to
        // cover the whole bounds.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
    }

    /**
     * Wraps a drawable that an image loader set on a round image view; null and animated
     * drawables stay as they are.
     */
    static Drawable fromDrawable(Drawable drawable, boolean oval, float cornerRadius) {
        // An ImageDrawable is returned as is, so setting a view's own drawable again does not wrap
        // it twice. An animated drawable is kept, because a one-time bitmap snapshot would freeze
        // it.
        if (drawable == null || drawable instanceof ImageDrawable
                || drawable instanceof Animatable) {
            return drawable;
        }
        Bitmap bitmap = toBitmap(drawable);
        // When no bitmap can be made, the original drawable is shown unclipped.
        return bitmap == null ? drawable : new ImageDrawable(bitmap, oval, cornerRadius);
    }

    /**
     * The picture of a drawable as a bitmap (the unclipped source for an ImageDrawable).
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof ImageDrawable) {
            return ((ImageDrawable) drawable).bitmap;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Any other drawable is drawn once into a new ARGB bitmap at its intrinsic size, or at its
        // bounds when a side has no intrinsic size. With no usable size either way, null is
        // returned.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            Rect bounds = drawable.getBounds();
            width = bounds.width();
            height = bounds.height();
        }
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The drawable's bounds are changed only for this drawing and then put back, so its owner
        // sees no change.
        Rect old = new Rect(drawable.getBounds());
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        drawable.setBounds(old);
        return bitmap;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        drawRect.set(bounds);
        // centre crop the bitmap into the bounds
        float scale = Math.max(bounds.width() / (float) bitmap.getWidth(), bounds.height() / (float) bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(bounds.left + (bounds.width() - bitmap.getWidth() * scale) / 2,
                bounds.top + (bounds.height() - bitmap.getHeight() * scale) / 2);
        shader.setLocalMatrix(matrix);
    }

    @Override
    public void draw(Canvas canvas) {
        if (oval) {
            canvas.drawOval(drawRect, paint);
        } else {
            canvas.drawRoundRect(drawRect, cornerRadius, cornerRadius, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always translucent, because the pixels outside the oval or the corners are left
        // transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
