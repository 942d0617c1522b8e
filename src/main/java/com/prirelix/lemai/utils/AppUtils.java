/*
 * Collects small lookups about the app and device: version name and code from the package manager,
 * screen and window heights, the status bar height and the device's ANDROID_ID.
 */
package com.prirelix.lemai.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class AppUtils {

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    /**
     * Looks up the running app's own package, which is installed, so NameNotFoundException is
     * rethrown unchecked and callers need no try block.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The whole screen's height in pixels, system bars included. */
    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    /** The height in pixels the app may draw in. */
    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return UiUtils.getStatusBarHeight(context);
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        // Reads ANDROID_ID through the context from UiUtils; the lint suppression only silences
        // the hardware-identifier warning.
        return Settings.Secure.getString(UiUtils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
