package com.prirelix.lemai.mall;

import com.prirelix.lemai.Tap;
import static lemai.backend.AppStart.idle;
import static lemai.backend.AppStart.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import lemai.backend.AppStart;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Steps a user takes on the mall's lists: tap a shown text, pull a list up for more. */
public final class MallSteps {
    private MallSteps() {
    }

    /** Opens the screen with the extras its caller puts in the intent. */
    static Activity open(Class<? extends Activity> type, Intent extras) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type).putExtras(extras);
        return org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity that the given one started next, or null when it started none. */
    static Intent next(Activity from) {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 5000);
        return shadowOf(from).getNextStartedActivity();
    }

    /** A shown text names the goods also after the free-shipping mark that some lists put before it (". name"). */
    static boolean named(String shown, String name) {
        return shown.equals(name) || shown.endsWith(". " + name);
    }

    /** Whether the screen shows each of the texts. */
    static boolean showsAll(Activity activity, String... texts) {
        List<String> shown = AppStart.texts(activity);
        for (String text : texts) {
            if (shown.stream().noneMatch(s -> named(s, text))) {
                return false;
            }
        }
        return true;
    }

    static TextView findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && named(((TextView) view).getText().toString(), text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown text: the nearest view around it that listens for clicks. */
    static void clickText(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no text " + text);
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        Tap.tap(view);
        idle();
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Rows of the shown list. */
    public static int rows(Activity activity) {
        RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Scrolls the shown list to its end and pulls it up past the footer, as a user asks for more. */
    public static void pullUp(Activity activity) {
        pull(activity, -1);
    }

    /** Scrolls the shown list to its top and pulls it down past the header, as a user refreshes it. */
    public static void pullDown(Activity activity) {
        pull(activity, 1);
    }

    private static void pull(Activity activity, int down) {
        SmartRefreshLayout layout = find(activity.getWindow().getDecorView(), SmartRefreshLayout.class);
        RecyclerView list = find(layout, RecyclerView.class);
        list.scrollToPosition(down > 0 ? 0 : list.getAdapter().getItemCount() - 1);
        idle();
        long t = SystemClock.uptimeMillis();
        int x = list.getWidth() / 2, y = list.getHeight() / 2;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + down * 40, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + down * (40 + 600), 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + down * (40 + 600), 0));
        idle();
    }
}
