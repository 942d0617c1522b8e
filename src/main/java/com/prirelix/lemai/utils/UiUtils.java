/*
 * Holds the Application passed to init and builds helpers on its context: resources, strings,
 * colors, dp conversion, status bar styling chosen by API level, a single reused Toast and a
 * double-click guard. Any method that reaches getContext throws until init has run. The static
 * toast and lastClickTime are shared by every caller.
 */
package com.prirelix.lemai.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.prirelix.lemai.R;

public class UiUtils {
    private static long lastClickTime;
    private static Toast toast;
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        if (application != null) {
            return application;
        } else {
            throw new RuntimeException("You must invoke method `UIUtils#initWithApplication(Application application) in you customer Application#onCreate() first !!!");
        }
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getString(int id) {
        return getContext().getResources().getString(id);
    }

    public static String getFormattedString(int id, Object... args){
        return getContext().getResources().getString(id, args);
    }

    public static String[] getStringArray(int id) {
        return getResources().getStringArray(id);
    }

    public static int getColor(int id) {
        return getResources().getColor(id);
    }

    public static int dp2px(int dp) {
        // Scales by densityDpi over the 160 dpi baseline, then adds 0.5 before truncating so the
        // value rounds. For example, 10 dp at 420 dpi is 26.25 + 0.5, which gives 26.
        float density = getResources().getDisplayMetrics().densityDpi;
        return (int) (dp * (density / 160) + 0.5f);
    }

    public static float getDimension(int id) {
        return getResources().getDimension(id);
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    /**
     * 设置状态栏颜色
     */
    public static void setStatusBarColor(Activity activity, int color) {
        // API 21 and up set the color directly. API 19 and 20 get a translucent status bar with a
        // colored view laid over it. Below 19 nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.getWindow().setStatusBarColor(color);
            } else {//设置4.4状态栏透明
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                //设置状态栏颜色
                View statusBarView = UiUtils.createStatusBarView(activity, color);
                //将自定义的statusBarView 添加到 Window的 DecorView 中
                ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                decorView.addView(statusBarView);
                //将DecorView 中用来显示内容的 ContentView 预留出系统状态栏的位置，避免状态栏和布局重叠
                ViewGroup contentView = activity.findViewById(android.R.id.content);
                // Needs the content to be set already: without a child under android.R.id.content
                // this is null and the next line throws, so call this after setContentView.
                View mChildView = contentView.getChildAt(0);
                // Makes the layout keep clear of the status bar, so the added view does not cover
                // it.
                mChildView.setFitsSystemWindows(true);
            }
        }
    }

    /**
     * android6.0以后可以对状态栏文字颜色和图标进行修改
     *
     * @return boolean 成功执行返回true
     */
    public static boolean setLightStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setSystemUiVisibility replaces all flags with this one, which asks for dark status
            // bar icons. Below API 23 nothing changes and the method returns false.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            setStatusBarColor(activity, getColor(R.color.white));
            return true;
        }
        return false;
    }

    /**
     * android6.0以后可以对状态栏文字颜色和图标进行修改
     *
     * @return boolean 成功执行返回true
     */
    public static boolean setLightStatusBarWhite(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // LAYOUT_FULLSCREEN also lets the content draw under the status bar.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            setStatusBarColor(activity, getColor(R.color.white));
            return true;
        }
        return false;
    }

    /**
     * android6.0以后可以对状态栏文字颜色和图标进行修改
     *
     * @return boolean 成功执行返回true
     */
    public static boolean setLightStatusBarColor(Activity activity, int Color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            setStatusBarColor(activity, Color);
            return true;
        }
        return false;
    }

    /**
     * 设置全屏
     */
    public static void setFullScreen(Activity activity) {
        // requestWindowFeature must run before the content view is set, so call this before
        // setContentView.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 创建与状态栏高度一样的 statusBarView
     */
    public static View createStatusBarView(Activity activity, int color) {
        // 绘制一个和状态栏一样高的矩形
        int identifier = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier finds the framework dimension by name, and its pixel size becomes the view
        // height, with full width.
        int statusBarHeight = activity.getResources().getDimensionPixelSize(identifier);
        View statusBarView = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                statusBarHeight
        );
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(color);

        return statusBarView;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // 获得状态栏高度
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }


    /**
     * 设置状态栏透明，把 contentLayout 父类布局设置 android:fitSystemWindows="true"时，contentLayout 预留状态栏位置
     */
    public static void setTranslucentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The content then draws under the transparent status bar unless a parent fits system
            // windows.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @SuppressLint("ShowToast")
    public static void showToast(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // One Toast built on the application context is reused, so a new message replaces the text
        // of the one shown instead of queuing another.
        if (toast == null) {
            toast = Toast.makeText(getContext(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    public static void showToastRes(int id) {
        String text = getString(id);
        showToast(text);
    }

    /**
     * 获得当前应用程序的名字
     */
    public static String getAppName() {
        // 获得当前应用程序的清单文件
        ApplicationInfo applicationInfo = getContext().getApplicationInfo();

        // 获得labelRes
        int labelRes = applicationInfo.labelRes;
        // A labelRes of 0 means the manifest label is literal text, which is held in
        // nonLocalizedLabel.
        if (labelRes == 0) {
            return applicationInfo.nonLocalizedLabel.toString();
        } else {
            return getString(labelRes);
        }
    }

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Only calls that return false update lastClickTime, so the 500 ms window runs from the
        // last accepted click. Calls at 0, 300 and 600 ms give false, true, false. A zero or
        // negative gap returns false.
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
