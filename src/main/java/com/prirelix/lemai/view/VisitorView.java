/*
 * Draws a day picker strip: dayCount columns split by thin lines, a horizontal track, a ring on
 * the selected day's line and start and end labels. dayWidth, recomputed on size change and in
 * setDays, drives all of the geometry. Touches pick the nearest line, redraw and notify the
 * listener.
 */
package com.prirelix.lemai.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class VisitorView extends View {
    private float dayWidth;
    /**
     * Pixel sizes computed once when the view is built.
     */
    private int unitDp1 = dpToPx(1);
    private int strokeDp1 = dpToPx(1);
    private int strokeDp2 = dpToPx(2);
    private int innerRadiusDp3 = dpToPx(3);
    private int outerRadiusDp6 = dpToPx(6);

    private Paint paint;

    private String startTime;
    private String endTime;
    private int selectedIndex;
    /**
     * Seven days by default, with the last one selected.
     */
    private int dayCount = 7;
    private int viewWidth;
    private int viewHeight;
    private OnAreaClickListener areaClickListener;

    public VisitorView(Context context) {
        this(context, null);
    }

    public VisitorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisitorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        selectedIndex = dayCount - 1;

        initPaint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        this.viewWidth = w;
        this.viewHeight = h;

        updateDayWidth();
    }

    /**
     * dayWidth = (width − 1dp × days) / (days + 1), rounded to one decimal; with width 1080, 1dp =
     * 3px and 7 days, (1080 − 21) / 8 = 132.375 gives 132.4.
     */
    private void updateDayWidth() {
        //   seekBarWidth - (Linewidth * dayCount) ) / (dayCount + 1)
        double tempCalWidth = viewWidth - unitDp1 * dayCount;
        double tempCalDay = dayCount + 1;

        tempCalWidth /= tempCalDay;

        BigDecimal bd = new BigDecimal(tempCalWidth);
        bd = bd.setScale(1, RoundingMode.HALF_UP);
        float dealWidth = (float) bd.doubleValue();
        System.out.println(tempCalWidth + "..." + dealWidth);
        dayWidth = dealWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /*
           Draw line
         */
        paint.setColor(0x32FFFFFF);
        paint.setStrokeWidth(unitDp1);
        for (int i = 0; i < dayCount; i++) {
            canvas.drawLine(i * unitDp1 + (i + 1) * dayWidth, 0, (i + 1) * (unitDp1 + dayWidth), viewHeight, paint);
        }

        /*
           Draw main line
         */
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(strokeDp2);
        // The track runs 26dp above the bottom, from just past the first line to the top x of the
        // last line.
        canvas.drawLine(unitDp1 + dayWidth, viewHeight - dpToPx(26), unitDp1 * (dayCount - 1) + (dayWidth * dayCount), viewHeight - dpToPx(26), paint);

        /*
           Draw outline circle, bg
         */
        paint.setColor(0x45FFFFFF);
        // Centred on the selected line plus half a unit, where unitDp1 / 2 is integer division (3
        // / 2 = 1); a translucent 6dp disc sits under an opaque 3dp dot.
        canvas.drawCircle(selectedIndex * unitDp1 + (selectedIndex + 1) * dayWidth + unitDp1 / 2, viewHeight - dpToPx(26), outerRadiusDp6, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(selectedIndex * unitDp1 + (selectedIndex + 1) * dayWidth + unitDp1 / 2, viewHeight - dpToPx(26), innerRadiusDp3, paint);

        /*
           Draw split line
         */
        paint.setColor(0xDEFFFFFF);
        paint.setStrokeWidth(strokeDp1);
        // Redraws the selected day's line over the column line in a brighter color.
        canvas.drawLine(selectedIndex * unitDp1 + (selectedIndex + 1) * dayWidth, 0, (selectedIndex + 1) * (unitDp1 + dayWidth), viewHeight, paint);

        /*
           Draw time
         */
        paint.setTextSize(dpToPx(9));
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Both labels sit 11dp above the bottom shifted by the font's bottom; the start label
        // aligns to the first line and the end label ends at width − dayWidth − unit, which is the
        // last line's x.
        if (!TextUtils.isEmpty(startTime))
        {
            canvas.drawText(startTime, unitDp1 + dayWidth, viewHeight - dpToPx(11) + fm.bottom, paint);
        }

        if (!TextUtils.isEmpty(endTime))
        {
            float endWidth = paint.measureText(endTime);
            canvas.drawText(endTime, viewWidth - dayWidth - unitDp1 - endWidth, viewHeight - dpToPx(11) + fm.bottom, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Down and move update the selection; returning true always keeps the whole gesture,
        // including up and cancel, in this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                handleTouchX(event.getX());
                break;
        }
        return true;
    }

    private void handleTouchX(float touchX) {
        // 请求父布局不拦截touch事件
        getParent().requestDisallowInterceptTouchEvent(true);

        // Subtracts roughly one unit per line to the left; with dayWidth 132.4 and unit 3, touchX
        // 400 becomes 390.94, 390.94 / 132.4 rounds to 3, giving index 2, whose line starts at
        // 403.2.
        touchX = touchX - ((touchX / dayWidth) * unitDp1);
        int tempIndex = Math.round(touchX / dayWidth) - 1;
        // Clamps touches outside the strip to the first or last day.
        if (tempIndex < 0) tempIndex = 0;
        if (tempIndex >= dayCount) tempIndex = dayCount - 1;

        // Only a change of day notifies the listener and redraws.
        if (tempIndex == selectedIndex)
            return;
        selectedIndex = tempIndex;
        if (areaClickListener != null)
            areaClickListener.onAreaClick(selectedIndex);
        invalidate();
    }

    public void setStartAndEndTime(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        invalidate();
    }

    public void setDays(int dayCount)
    {
        this.dayCount = dayCount;
        // Resets the selection to the last day and recomputes dayWidth from the current view
        // width.
        this.selectedIndex = dayCount - 1; // reset index to max
        updateDayWidth();
        invalidate();
    }

    private int dpToPx(int dp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Converts dp to pixels using densityDpi / 160 and rounds to the nearest pixel.
        return (int)((float)dp * (metrics.densityDpi / 160f) + 0.5f);
    }

    public interface OnAreaClickListener
    {
        void onAreaClick(int index);
    }

    public void setOnAreaClickListener(OnAreaClickListener listener)
    {
        this.areaClickListener = listener;
    }
}
