package com.prirelix.lemai;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;

import lemai.backend.AppStart;

/** A user's tap: only on a view that is shown, has a size and lies within its window's width; the app then answers. */
public final class Tap {
    private Tap() {
    }

    public static void tap(View view) {
        reachable(view);
        view.performClick();
        AppStart.idle();
    }

    /** A long press, on a view a user can reach as a tap's view. */
    public static void longPress(View view) {
        reachable(view);
        view.performLongClick();
        AppStart.idle();
    }

    /** Taps a list's row as a user does: the row must be reachable as a tap's view must. */
    public static void tapRow(AdapterView<?> list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        reachable(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        AppStart.idle();
    }

    private static void reachable(View view) {
        if (view == null) {
            throw new AssertionError("no view to tap");
        }
        AppStart.idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int windowWidth = view.getRootView().getWidth();
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0
                || at[0] >= windowWidth || at[0] + view.getWidth() <= 0 || cutOff(view, at[0])) {
            throw new AssertionError("a user can't tap " + name(view) + ": shown " + view.isShown() + ", "
                    + view.getWidth() + "x" + view.getHeight() + " px at x " + at[0] + " of " + windowWidth);
        }
    }

    /** Whether the parents, up to one that scrolls sideways, show less than half of the view's width. */
    private static boolean cutOff(View view, int left) {
        int from = left;
        int to = left + view.getWidth();
        for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            View parent = (View) p;
            if (parent.canScrollHorizontally(1) || parent.canScrollHorizontally(-1) || parent instanceof ViewPager) {
                break;
            }
            int[] at = new int[2];
            parent.getLocationInWindow(at);
            from = Math.max(from, at[0]);
            to = Math.min(to, at[0] + parent.getWidth());
        }
        return (to - from) * 2 < view.getWidth();
    }

    private static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException noId) {
            return view.getClass().getSimpleName();
        }
    }
}
