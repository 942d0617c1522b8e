/*
 * Draws its text in bold on a rounded background rectangle and overlays an envelope icon. getSize
 * and draw both use the text width plus 20 pixels, so the space reserved matches the painted
 * rectangle.
 */
package com.prirelix.lemai.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.prirelix.lemai.R;
import com.prirelix.lemai.utils.UiUtils;

/**
 * 绘制红包背景
 */

public class RedEnvelopeSpan extends ReplacementSpan {
    private int backgroundColor;
    private int textColor;

    public RedEnvelopeSpan(int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Adds 20 pixels: 10 on each side, since draw places the text at x + 10.
        int size = (int) paint.measureText(text, start, end) + 20;
        return size;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Saves the paint color so the shared Paint is restored after the background and text
        // colors are applied.
        int color = paint.getColor();

        paint.setColor(backgroundColor);
        // The rectangle is inset 1 pixel at top and bottom and has 4-pixel corner radii.
        RectF r = new RectF(x, top + 1, (int) paint.measureText(text, start, end) + 20 + x, bottom - 1);
        canvas.drawRoundRect(r, 4.0f, 4.0f, paint);

        paint.setColor(textColor);
        paint.setFakeBoldText(true);
        canvas.drawText(text, start, end, x + 10, y, paint);

        paint.setColor(color);

        Resources resources = UiUtils.getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(resources, R.mipmap.icon_red_envelope);
        // The icon sits 5 pixels from the left edge, with its bottom on the text baseline y.
        canvas.drawBitmap(bitmap, x + 5, y - bitmap.getHeight(), paint);

    }
}
