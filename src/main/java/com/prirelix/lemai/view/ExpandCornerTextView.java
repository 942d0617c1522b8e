/*
 * Draws one line of centred text inside a rounded rectangle with an optional border, all painted
 * by hand in onDraw. Colours, sizes, border and text are read from the ExpandCornerTextView
 * styleable when the view is built, and the setters change them later with only a redraw. The
 * paints and rectangle are created once and reconfigured on every draw. The view sizes itself from
 * the parent's spec with a 25dp minimum.
 */
package com.prirelix.lemai.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.prirelix.lemai.R;

public class ExpandCornerTextView extends View {


    private int minWidth;
    private int minHeight;

    /**
     * Field initializers run after the super constructor, so getResources() is already usable for
     * this 15dp default.
     */
    private int textSize = dpToPx(15);//字号

    private int textColor = 0xff000000;//字体颜色

    private String text = "";

    private int strokeColor;//边框颜色

    private int strokeWidth;//边框粗细

    private int backgroundColor;//内容颜色

    private int paddingLeft;

    private int paddingRight;

    private int paddingTop;

    private int paddingBottom;

    private int cornerRadius;

    private Paint fillPaint;

    private final Paint strokePaint;

    private TextPaint textPaint;

    private RectF rect;

    public ExpandCornerTextView(Context context) {
        this(context, null);
    }

    public ExpandCornerTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandCornerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 0x000000 has a zero alpha byte, so by default the fill is fully transparent and only the
        // border and text show.
        backgroundColor = 0x000000;
        minHeight = dpToPx(25);
        minWidth = minHeight;
        // A radius of half the 25dp minimum height turns both ends into semicircles, which gives a
        // pill shape at the default size.
        cornerRadius = minHeight/2;
        paddingLeft = cornerRadius;
        paddingTop = cornerRadius;
        paddingBottom = cornerRadius;
        paddingRight = cornerRadius;
        strokeColor = 0xFFFFFFFF;//默认白色
        strokeWidth = 0;

        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.ExpandCornerTextView);
        int n = ta.getIndexCount();
        // The loop visits only the attributes actually set in XML, so the defaults above stay in
        // place for any that are absent.
        for(int i = 0;i < n;i++){
            int attr = ta.getIndex(i);
            // indices into R.styleable.ExpandCornerTextView
            switch (attr){
                case 0:
                    cornerRadius = ta.getDimensionPixelSize(attr,cornerRadius);
                    break;
                case 1:
                    backgroundColor = ta.getColor(attr, backgroundColor);
                    break;
                case 2:
                    paddingBottom = ta.getDimensionPixelSize(attr, paddingBottom);
                    break;
                case 3:
                    paddingLeft = ta.getDimensionPixelSize(attr, paddingLeft);
                    break;
                case 4:
                    paddingRight = ta.getDimensionPixelSize(attr, paddingRight);
                    break;
                case 5:
                    paddingTop = ta.getDimensionPixelSize(attr, paddingTop);
                    break;
                case 6:
                    strokeColor = ta.getColor(attr,strokeColor);
                    break;
                case 7:
                    strokeWidth = ta.getDimensionPixelSize(attr, strokeWidth);
                    break;
                case 8:
                    text = ta.getText(attr).toString();
                    break;
                case 9:
                    textColor = ta.getColor(attr, textColor);
                    break;
                case 10:
                    textSize = ta.getDimensionPixelSize(attr,textSize);
                    break;
            }
        }
        ta.recycle();
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.DITHER_FLAG);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.DITHER_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG|Paint.DITHER_FLAG);
        rect = new RectF();
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveWidth(minWidth, widthMeasureSpec), resolveHeight(minHeight,heightMeasureSpec));
    }

    /**
     * Under AT_MOST the view takes the whole offered size, raised to the minimum when the offer is
     * smaller; for example, at most 60 px against a 75 px minimum gives 75. EXACTLY and
     * UNSPECIFIED pass the parent's size through unchanged.
     */
    private int resolveHeight(int defaultHeight, int heightMeasureSpec) {
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);

        int size;
        int mode;

        if(specMode == MeasureSpec.AT_MOST){
            if(specSize < defaultHeight){
                size = defaultHeight;
            }else{
                size = specSize;
            }
            mode = specMode;
        }else{
            size = specSize;
            mode = specMode;
        }
        return MeasureSpec.makeMeasureSpec(size, mode);
    }

    /**
     * Applies the same rule as resolveHeight to the width, using minWidth.
     */
    private int resolveWidth(int defaultWidth, int widthMeasureSpec) {

        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);

        int size;
        int mode;

        if(specMode == MeasureSpec.AT_MOST){
            if(specSize < defaultWidth){
                size = defaultWidth;
            }else{
                size = specSize;
            }
            mode = specMode;
        }else{
            size = specSize;
            mode = specMode;
        }
        return MeasureSpec.makeMeasureSpec(size, mode);
    }

    /**
     * The measured size never depends on the text, so a redraw without a new layout pass is
     * enough.
     */
    public void setText(String text){
        this.text = text;
        invalidate();
    }

    public void setTextColor(int color){
        this.textColor = color;
        invalidate();
    }
    public void setStokeColor(int color){
        this.strokeColor = color;
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color){
        this.backgroundColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paints are reconfigured on every draw, so a setter's change shows on the next
        // invalidate.
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
        fillPaint.setColor(backgroundColor);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        // The rectangle is inset by the stroke width on each side. Because a stroke is centred on
        // its path, this keeps the whole border inside the view's bounds.
        rect.left = strokeWidth;
        rect.top = strokeWidth;
        rect.right = getWidth() - strokeWidth;
        rect.bottom = getHeight() - strokeWidth;
        // The fill is drawn before the border, so the border lies on top of it.
        canvas.drawRoundRect(rect, cornerRadius,cornerRadius, fillPaint);
        canvas.drawRoundRect(rect, cornerRadius,cornerRadius, strokePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centres the glyph box vertically. For example, with top 0, bottom 75, fm.top -40 and
        // fm.bottom 10, the baseline is (75 - 10 + 40) / 2 = 52, so the glyphs span 12 to 62.
        int baseline =  (int) ((rect.bottom + rect.top - fm.bottom - fm.top) / 2);
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, rect.centerX(), baseline, textPaint);
    }

    private int dpToPx(int dp){
        // Scales by density against the 160 dpi baseline and rounds. For example, 25dp at 480 dpi
        // is 25 * 3 + 0.5 = 75.5, which truncates to 75 px.
        return (int) (dp *(getResources().getDisplayMetrics().densityDpi / 160f) + 0.5f);
    }
}
