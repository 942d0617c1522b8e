/*
 * Rescales each new activity's display metrics so that the screen width equals a design width in
 * dp. init stores the app's metrics and registers lifecycle callbacks that adjust each activity as
 * it is created. On its first call init also records the original density and scaled density. A
 * configuration callback then keeps the scaled density in step with the user's font size.
 */
package com.prirelix.lemai.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;

public class ScreenAdapter {

    private static float appDensity; //表示屏幕密度
    /**
     * Original scaled density; its ratio to appDensity is the font scale carried into each
     * adjusted activity.
     */
    private static float appScaledDensity;
    private static DisplayMetrics displayMetrics;
    /**
     * Design width in dp; init replaces this default.
     */
    private static float designWidth = 375;

    public static void init(Application application, float width) {
        displayMetrics = application.getResources().getDisplayMetrics();
        designWidth = width;
        registerActivityCallbacks(application);

        // The original values are captured only while appDensity is still zero, so later init
        // calls keep the first ones.
        if (appDensity == 0) {
            appDensity = displayMetrics.density;
            appScaledDensity = displayMetrics.scaledDensity;
            // 监听屏幕字体的大小切换
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) { // 字体发生更改,重新对scaledDensity赋值

                    if (newConfig != null && newConfig.fontScale > 0) {
                        // After a font change the app's current scaled density is read again, so
                        // activities created afterwards get text scaled to match.
                        appScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }


    }

    private static void adjustDensity(Activity activity) {
        setDensity(activity);
    }

    private static void setDensity(Activity activity) {
        float targetDensity = 0f;
        try {
            // Example: a 1080-pixel-wide screen with designWidth 375 gives density 2.88, so 375 dp
            // fill the width.
            targetDensity = (float) displayMetrics.widthPixels / designWidth;
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
        // Keeps the user's font scale. Example: with appDensity 3.0 and appScaledDensity 3.3 (font
        // scale 1.1), a target of 2.88 gives 3.168.
        float targetScaleDensity = appScaledDensity / appDensity * targetDensity;
        // densityDpi uses the 160-dpi baseline, so 2.88 becomes 460 after truncation.
        int targetDensityDpi = (int) (160 * targetDensity);

        Logger.logMessage(targetDensity + "..." + targetScaleDensity + "...." + targetDensityDpi);

        assert activity != null;
        // Only this activity's resources are written; the values apply to views inflated after
        // this point.
        final DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        dm.density = targetDensity;
        dm.scaledDensity = targetScaleDensity;
        dm.densityDpi = targetDensityDpi;
    }

    private static void registerActivityCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Runs as each activity is created, so layouts it inflates afterwards use the
                // rescaled metrics.
                adjustDensity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }
}
