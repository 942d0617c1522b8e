/*
 * Draws a horizontal order-progress bar on a canvas. setOrderType picks the step labels (four for
 * type "0", three for any other type), clamps the status and redraws. onDraw works in a fixed
 * order: drawLabels measures the labels into labelWidths, which every later step uses for the
 * first step's x position, then come the grey base line, then drawProgress, which computes
 * stepSpacing for drawCircles and drawTip to read, then the step icons, and for type "0" a bubble
 * above the current step.
 */
package com.prirelix.lemai.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.prirelix.lemai.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PersonalShopOrderStatusView extends View {


    private final int iconSize = dp(16);// 订单状态图标大小

    private final int lineWidth = dp(2);// 线宽

    private final int dotRadius = dp(3);// 小圆点大小

    private final int labelTextSize = dp(12);// 文字字号

    private final int tipWidth = dp(40);// 拖尾气泡宽度

    private final int tipHeight = dp(16);// 拖尾气泡高度

    private final int smallTextSize = dp(9);// 拖尾气泡字号

    private final int labelOffset = dp(28);// 文本距离线上下方向的距离

    private final int tipOffset = dp(13);// 气泡距离线段上下方向的距离


    /**
     * Four steps used when the order type is "0"; ticketLabels gives the three steps used for
     * every other type.
     */
    private final String[] submitLabels = {"提交订单", "买家付款", "商家发货", "确认收货"};

    private final String[] ticketLabels = {"待付款", "待使用", "完成"};

    /**
     * Defaults to submitLabels to match the default orderType "0", so the view can draw before
     * setOrderType is called.
     */
    private String[] labels = submitLabels;

    /**
     * Bubble texts indexed by status; the bubble is drawn only for type "0" with status below the
     * last index 3, so only indices 0 to 2 are read.
     */
    private final String[] goodsLabels = {"待付款", "已付款", "待收货"};

    private Paint paint;

    /**
     * Set in onSizeChanged; every drawing step uses them for the horizontal extent and places the
     * line at viewHeight / 2.
     */
    private int viewWidth, viewHeight;

    /**
     * Distance in px between the centres of neighbouring steps, recomputed in drawProgress on each
     * draw.
     */
    private float stepSpacing;

    /**
     * Index of the current step; setOrderType clamps it to the last label index, while setStatus
     * stores it as given.
     */
    private int status;

    private float[] labelWidths;

    private String orderType = "0";// 订单类型- 0商品订单, 1票券订单

    public PersonalShopOrderStatusView(Context context) {
        this(context, null);
    }


    public PersonalShopOrderStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        // FILL_AND_STROKE means the stroke width also thickens text, which is why drawLabels sets
        // it to 0 and drawTip to 1 before drawing text.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLabels(canvas);
        drawBaseLine(canvas);
        drawProgress(canvas);
        drawCircles(canvas);
        // The bubble appears only for goods orders ("0") that have not reached the final step.
        if (orderType.equals("0") && status != labels.length - 1) {
            drawTip(canvas);
        }
    }

    // 画上方的小气泡
    private void drawTip(Canvas canvas) {
        // 画气泡背景
        Rect tipRect = new Rect(0, 0, tipWidth, tipHeight);
        // The bitmap's top-left tipWidth by tipHeight area is drawn into a box centred halfway
        // between the current step and the next, with its bottom tipOffset above the line; with
        // labelWidths[0] 96, stepSpacing 301.3 and status 1 the centre x is 48+150.65+301.3 =
        // 499.95.
        Bitmap tiPic = ((BitmapDrawable) getResources().getDrawable(R.mipmap.icon_personal_order_status_bg)).getBitmap();
        canvas.drawBitmap(tiPic, tipRect, new Rect((int) (labelWidths[0] / 2 + stepSpacing / 2 + stepSpacing * status - tipWidth / 2),
                viewHeight / 2 - tipHeight - tipOffset,
                (int) (labelWidths[0] / 2 + stepSpacing / 2 + stepSpacing * status + tipWidth / 2),
                viewHeight / 2 - tipOffset), paint);
        // 画气泡文字
        paint.setColor(Color.WHITE);
        paint.setTextSize(smallTextSize);
        paint.setStrokeWidth(1);
        // The text is centred on the same midpoint by subtracting half its measured width, with
        // its baseline dp(6) above the bubble's bottom edge.
        float textW = paint.measureText(goodsLabels[status]);
        canvas.drawText(goodsLabels[status], labelWidths[0] / 2 + stepSpacing / 2 + stepSpacing * status - textW / 2, viewHeight / 2 - tipOffset - dp(6), paint);

    }

    // 画进度条和圆点
    private void drawProgress(Canvas canvas) {
        // 每段间距
        double one = (viewWidth - labelWidths[0] / 2 - labelWidths[labels.length - 1] / 2) / (labels.length - 1);
        // Spacing is the line length from the first label's centre to the last label's centre
        // divided by the number of gaps, rounded HALF_UP to one decimal; for width 1000, four
        // labels each 96 px wide: (1000-48-48)/3 = 301.33, giving 301.3.
        stepSpacing = (float) new BigDecimal(one).setScale(1, RoundingMode.HALF_UP).doubleValue();
        if (orderType.equals("0")) {
            // 画进度条
            paint.setColor(0xFFFE3F56);
            paint.setStrokeWidth(lineWidth);
            // For goods orders the red line stops halfway to the next step to show the current
            // step in progress; on the final step it ends exactly on that step's centre.
            float endX = labelWidths[0] / 2 + stepSpacing / 2 + stepSpacing * status;
            if (status == labels.length - 1) {
                endX = labelWidths[0] / 2 + stepSpacing * status;
            }
            canvas.drawLine(labelWidths[0] / 2, viewHeight / 2, endX, viewHeight / 2, paint);
            // 画圆
            if (status != labels.length - 1) {
                // The red dot marks the end of the partial line, so it is skipped on the final
                // step, where the line reaches the success icon.
                canvas.drawCircle(labelWidths[0] / 2 + stepSpacing / 2 + stepSpacing * status, viewHeight / 2, dotRadius, paint);
            }
        } else {
            // 画进度条
            paint.setColor(0xFFFE3F56);
            paint.setStrokeWidth(lineWidth);
            // For ticket orders the line ends exactly on the current step's centre, with no dot
            // and no bubble.
            float endX = labelWidths[0] / 2 + stepSpacing * status;
            canvas.drawLine(labelWidths[0] / 2, viewHeight / 2, endX, viewHeight / 2, paint);
        }
    }

    // 画边界圆
    private void drawCircles(Canvas canvas) {
        // The bitmap's top-left iconSize square is drawn centred on each step's x, labelWidths[0]
        // / 2 + stepSpacing * i, and on the line vertically.
        Rect rect = new Rect(0, 0, iconSize, iconSize);
        for (int i = 0; i < labels.length; ++i) {
            int picResId = R.mipmap.icon_personal_order_circle_default;
            // Steps up to and including status are red; the last step always uses a success icon
            // instead, green only when status is that last step.
            if (i <= status) {
                picResId = R.mipmap.icon_personal_order_circle_red;
            }
            if (i == labels.length - 1) {
                picResId = status == labels.length - 1 ? R.mipmap.icon_personal_order_success_green : R.mipmap.icon_personal_order_success_default;
            }
            // The casts require these mipmaps to decode as BitmapDrawable; any other drawable type
            // would fail with a ClassCastException during onDraw.
            Bitmap pic = ((BitmapDrawable) getResources().getDrawable(picResId)).getBitmap();
            canvas.drawBitmap(pic, rect, new Rect((int) (labelWidths[0] / 2 + stepSpacing * i - iconSize / 2),
                    viewHeight / 2 - iconSize / 2,
                    (int) (labelWidths[0] / 2 + stepSpacing * i + iconSize / 2),
                    viewHeight / 2 + iconSize / 2), paint);
        }
    }


    // 画直线背景
    private void drawBaseLine(Canvas canvas) {
        paint.setColor(0xffd2d2d2);
        paint.setStrokeWidth(lineWidth);
        // The grey line runs from the first label's centre to half the last label's width short of
        // the right edge, the same span that stepSpacing divides.
        canvas.drawLine(labelWidths[0] / 2, viewHeight / 2, viewWidth - labelWidths[labelWidths.length - 1] / 2, viewHeight / 2, paint);

    }

    // 画label
    private void drawLabels(Canvas canvas) {
        // Reallocated on every draw with the current label count, so a label set switched by
        // setOrderType is measured correctly on the next frame.
        labelWidths = new float[labels.length];

        paint.setColor(0xFF2A2A2A);
        paint.setTextSize(labelTextSize);
        paint.setStrokeWidth(0);

        float labelWidth = 0;
        for (int i = 0; i < labels.length; ++i) {
            labelWidths[i] = paint.measureText(labels[i]);
            labelWidth += labelWidths[i];
        }
        // The free width left after all labels is split evenly between the gaps; each label is
        // then placed at (labelWidths[0] + spacing) * i. With four 96 px labels in 1000 px:
        // (1000-384)/3 = 205.3, giving x of 0, 301.3, 602.6 and 903.9, each label sitting centred
        // under its step.
        double total = (double) (viewWidth - labelWidth) / (double) (labels.length - 1);

        float spacing = (float) new BigDecimal(total).setScale(1, RoundingMode.HALF_UP).doubleValue();

        for (int i = 0; i < labels.length; ++i) {
            canvas.drawText(labels[i], (labelWidths[0] + spacing) * i, viewHeight / 2 + labelOffset, paint);
        }
    }

    /**
     * Stores the index without clamping and without invalidate, so the change shows only on the
     * next redraw; setOrderType is the path that does both.
     */
    public void setStatus(int status) {
        this.status = status;
    }


    // 根据当前设备的dpi把dp转为px
    private int dp(int value) {
        // densityDpi / 160 is the scale from dp to px, and adding 0.5 before the int cast rounds
        // to nearest: at 480 dpi the scale is 3.0, so dp(16) is (int)(48 + 0.5) = 48.
        float dpi = getResources().getDisplayMetrics().densityDpi / 160f;
        return (int) ((value * dpi) + 0.5f);
    }

    /**
     * A null or empty orderType becomes "0", and any other string selects the ticket labels. An
     * empty status becomes 0, while a non-numeric one makes parseInt throw NumberFormatException.
     * A status past the end is clamped, for example type "1" with status "5" becomes 2. invalidate
     * then schedules onDraw with the new labels.
     */
    public void setOrderType(String orderType, String status) {
        if (TextUtils.isEmpty(orderType)) {
            orderType = "0";
        }

        this.orderType = orderType;

        if (orderType.equals("0")) {
            labels = submitLabels;
        } else {
            labels = ticketLabels;
        }

        if (TextUtils.isEmpty(status)) {
            status = "0";
        }

        this.status = Integer.parseInt(status);

        if (this.status > labels.length - 1) {
            this.status = labels.length - 1;
        }

        invalidate();
    }
}
