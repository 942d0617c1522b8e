/*
 * Shows one text at a time and rolls to the next through the next runnable, which advances
 * position, animates the new text in and posts itself again. setTextArraysAndClickListener
 * replaces the texts, shows the first without animation and starts the loop; attaching to a window
 * restarts it and detaching stops it. The loop runs only with two or more texts, and each start
 * first removes any pending run, so only one loop is queued.
 */
package com.prirelix.lemai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * Notice line that rolls its texts upward one after another, every INTERVAL ms; a tap reports the
 * position and text that is showing.
 */
public class MarqueeTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private static final long INTERVAL = 3000;
    private String[] texts = new String[0];
    private int position;
    private OnTextClickListener listener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Wraps around: with three texts, position 2 moves to 0. The loop is only posted for
            // two or more texts, so the modulo has a non-zero length.
            position = (position + 1) % texts.length;
            setText(texts[position]);
            postDelayed(this, INTERVAL);
        }
    };

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        // The new text slides in from one view height below and the old one slides up by one
        // height, both over 300 ms.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(300);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(300);
        setInAnimation(in);
        setOutAnimation(out);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a tap before any texts are set.
                if (listener != null && texts.length > 0) {
                    listener.onClick(position, texts[position]);
                }
            }
        });
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setSingleLine();
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(0xFF222222);
        textView.setTextSize(13);
        return textView;
    }

    public void setTextArraysAndClickListener(String[] texts, OnTextClickListener listener) {
        this.texts = texts;
        this.listener = listener;
        // Drops a pending roll from the old texts so two loops never run at once.
        removeCallbacks(next);
        position = 0;
        if (texts.length > 0) {
            // setCurrentText shows the first text without the slide animation.
            setCurrentText(texts[0]);
            if (texts.length > 1) {
                postDelayed(next, INTERVAL);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(next);
        if (texts.length > 1) {
            postDelayed(next, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    public interface OnTextClickListener {
        void onClick(int position, String text);
    }
}
