/*
 * Lays a side letter bar of four letters over a 400-pixel height and sends touches through
 * dispatchTouchEvent. It checks which letters are reported, what the overlay shows, and that the
 * overlay hides on release.
 */
package com.prirelix.lemai.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A touch picks the letter of the slot it falls in, reports it once, and release hides the overlay. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SideLetterBarTest {

    @Test
    public void touchPicksTheLetterUnderTheFinger() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SideLetterBar bar = new SideLetterBar(activity);
        TextView overlay = new TextView(activity);
        bar.setOverlay(overlay);
        bar.setLetters(new String[]{"A", "B", "C", "D"});
        // Four letters over 400 pixels give 100-pixel slots: y 0 to 99 is A, 100 to 199 is B, 200
        // to 299 is C and 300 to 399 is D.
        bar.layout(0, 0, 20, 400);
        final List<String> letters = new ArrayList<>();
        bar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                letters.add(letter);
            }
        });

        // The down at y 150 and the move to y 190 both fall in B's slot, so B must be reported
        // only once.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 150, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 190, 0));
        // y 399, the last pixel of the bar, must still map to D and not run past the end of the
        // letters.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, 399, 0));
        assertEquals("D", overlay.getText().toString());
        // Releasing at the same spot reports nothing new and hides the overlay.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 10, 399, 0));

        assertEquals(2, letters.size());
        assertEquals("B", letters.get(0));
        assertEquals("D", letters.get(1));
        assertEquals(View.GONE, overlay.getVisibility());
    }
}
