/*
 * Builds a wheel with five visible rows and five items and measures it 300 pixels wide. It then
 * drags the wheel up by two row heights, slowly enough not to fling, and runs the main looper so
 * any settling scroll completes. The test expects item 2 to be current and the finish callback to
 * report it exactly once.
 */
package com.prirelix.lemai.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.prirelix.lemai.view.address.ArrayWheelAdapter;
import com.prirelix.lemai.view.address.WheelScrollListener;
import com.prirelix.lemai.view.address.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Dragging the wheel up by two rows chooses the item two below and reports it once the wheel stops. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelViewTest {

    @Test
    public void dragUpTwoRowsChoosesTheThirdItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelView wheel = new WheelView(activity);
        wheel.setVisibleItems(5);
        wheel.setViewAdapter(new ArrayWheelAdapter<>(activity, new String[]{"北京", "上海", "广州", "深圳", "杭州"}));
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, 300, wheel.getMeasuredHeight());
        // The measured height spans the five visible rows, so one row is a fifth of it. All drag
        // distances are whole multiples of this.
        int rowHeight = wheel.getMeasuredHeight() / 5;
        final List<Integer> settledOn = new ArrayList<>();
        wheel.addScrollingListener(new WheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView w) {
            }

            @Override
            public void onScrollingFinished(WheelView w) {
                settledOn.add(w.getCurrentItem());
            }
        });

        // The touch starts three rows down. Moving it to y minus two rows pulls the content up by
        // two rows, from the first item to the third.
        float y = 3 * rowHeight;
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, y, 0));
        // slowly, so the release is no fling
        wheel.onTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 150, y - rowHeight, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_MOVE, 150, y - 2 * rowHeight, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 3000, MotionEvent.ACTION_UP, 150, y - 2 * rowHeight, 0));
        // Idling the main looper runs any scrolling the wheel has queued, so the finish callback
        // fires before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, wheel.getCurrentItem());
        // The release and any settling must end in exactly one finish callback.
        assertEquals(1, settledOn.size());
        assertEquals(Integer.valueOf(2), settledOn.get(0));
    }
}
