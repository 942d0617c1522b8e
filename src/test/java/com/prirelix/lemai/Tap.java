package com.prirelix.lemai;

import android.view.View;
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
                || at[0] >= windowWidth || at[0] + view.getWidth() <= 0) {
            throw new AssertionError("a user can't tap " + name(view) + ": shown " + view.isShown() + ", "
                    + view.getWidth() + "x" + view.getHeight() + " px at x " + at[0] + " of " + windowWidth);
        }
    }

    private static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException noId) {
            return view.getClass().getSimpleName();
        }
    }
}
