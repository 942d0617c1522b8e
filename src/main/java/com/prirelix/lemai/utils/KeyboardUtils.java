/*
 * Hides the soft keyboard for an Activity's window, logging a failure rather than throwing it.
 */
package com.prirelix.lemai.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的工具
 */
public class KeyboardUtils {

    public static void hideKeyboard(Activity activity) {
        try {
            // peekDecorView returns null when the window has no decor view yet, and then there is
            // nothing to hide.
            View view = activity.getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputMethodManager = (InputMethodManager)
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                assert inputMethodManager != null;
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage(), e);
        }
    }
}
