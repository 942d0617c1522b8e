/*
 * An EditText whose own text drawing is replaced. onDraw never calls the superclass, so the typed
 * digits never appear; only an outlined row of boxes with one filled dot per character is drawn.
 * The length filter, numeric password input type, hidden cursor and transparent background are set
 * in the constructor.
 */
package com.prirelix.lemai.view.password;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Pay password field: holds at most PASSWORD_LENGTH digits and draws them as dots in a row of
 * boxes, one box a digit.
 */
public class PasswordEditText extends EditText {
    private static final int PASSWORD_LENGTH = 6;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The length filter caps the text at six characters, so onDraw never places a dot beyond
        // the last box.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setCursorVisible(false);
        setBackgroundColor(Color.TRANSPARENT);
        float density = context.getResources().getDisplayMetrics().density;
        setMinHeight((int) (48 * density));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(Color.parseColor("#CCCCCC"));
        dotPaint.setColor(Color.parseColor("#222222"));
    }

    public String getPassWord() {
        return getText().toString();
    }

    public void clearPassword() {
        setText("");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a 600 x 96 view gives boxes 100 wide, dividers at x = 100 to 500, a dot radius
        // of min(100, 96) / 8 = 12, and dot centres at x = 50, 150 and so on, with y = 48.
        float boxWidth = (float) getWidth() / PASSWORD_LENGTH;
        float height = getHeight();
        canvas.drawRect(0, 0, getWidth(), height, borderPaint);
        for (int i = 1; i < PASSWORD_LENGTH; i++) {
            canvas.drawLine(boxWidth * i, 0, boxWidth * i, height, borderPaint);
        }
        float radius = Math.min(boxWidth, height) / 8;
        int length = getText().length();
        for (int i = 0; i < length; i++) {
            canvas.drawCircle(boxWidth * i + boxWidth / 2, height / 2, radius, dotPaint);
        }
    }
}
