/*
 * Draws a vertical column of letters and reports the letter under the finger while the column is
 * touched or dragged. setLetters supplies the array and redraws. onDraw gives each letter an equal
 * slot and paints the touched one red. dispatchTouchEvent maps the touch height to an index and,
 * when the index changes, notifies the listener and shows the letter in an optional overlay
 * TextView. On release it clears the highlight and hides the overlay.
 */
package com.prirelix.lemai.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.prirelix.lemai.R;

/**
 * 右侧字母
 */
public class SideLetterBar extends View {

    private String[] letters = new String[0];
    /**
     * -1 means no letter is touched.
     */
    private int touchedIndex = -1;
    private final Paint paint = new Paint();
    private boolean pressed = false;
    private TextView overlayText;


    public SideLetterBar(Context context) {
        super(context);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideLetterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOverlay(TextView overlay) {
        overlayText = overlay;
    }

    //绘制文字
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (pressed) {
            canvas.drawColor(Color.TRANSPARENT);
        }

        if (letters.length == 0)
            return;
        int height = getHeight();
        int width = getWidth();
        // Integer division: with height 260 and 26 letters each slot is 10 px, and letter 3 is
        // drawn with its baseline at 40, the bottom of its slot.
        int singleHeight = height / letters.length;
        for (int i = 0; i < letters.length; i++) {

            paint.setTextSize(getResources().getDimension(R.dimen.dimen_10));
            paint.setFakeBoldText(true);
            paint.setColor(getResources().getColor(R.color.colorAccent));
            paint.setAntiAlias(true);

            if (i == touchedIndex) {
                paint.setColor(Color.RED);
            }

            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // Resetting clears the red colour so each letter starts from the settings applied at
            // the top of the loop.
            paint.reset();
        }
    }

    //处理触摸事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float touchY = event.getY();
        int oldTouchIndex = touchedIndex;
        OnLetterChangedListener listener = letterListener;
        // Example: a touch at y = 55 on a 260 px bar with 26 letters gives 5.5, truncated to index
        // 5. A touch above or below the view gives an index outside the array, which is ignored
        // below.
        int newTouchIndex = (int) ((touchY / getHeight()) * letters.length);


        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // No break: ACTION_DOWN falls through so the first touch is handled like a move.
                pressed = true;

            case MotionEvent.ACTION_MOVE:
                // The highlight and overlay update only when a listener is set and the index
                // changed, so dragging within one slot reports its letter once.
                if (oldTouchIndex != newTouchIndex && listener != null) {
                    if (newTouchIndex >= 0 && newTouchIndex < letters.length) {
                        listener.onLetterChanged(letters[newTouchIndex]);
                        touchedIndex = newTouchIndex;
                        invalidate();
                        if (overlayText != null) {
                            overlayText.setVisibility(VISIBLE);
                            overlayText.setText(letters[newTouchIndex]);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                touchedIndex = -1;
                invalidate();

                if (overlayText != null) {
                    overlayText.setVisibility(View.GONE);
                }
                break;
        }
        // Consuming every event keeps the move and up events coming to this view.
        return true;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    private OnLetterChangedListener letterListener;

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        letterListener = listener;

    }

    /**
     * An empty array draws nothing and makes every touch index out of range.
     */
    public void setLetters(String[] letters) {
        this.letters = letters;
        invalidate();
    }
}
