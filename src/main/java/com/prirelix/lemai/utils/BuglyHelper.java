/*
 * Static wrappers over the Bugly SDK for setup, update checks and marking this device as not a
 * development device.
 */
package com.prirelix.lemai.utils;

import android.content.Context;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;

public class BuglyHelper {

    // 一键初始化bugly监控
    public static void initBugly(Context context) {
        // The last argument false turns Bugly's debug mode off.
        Bugly.init(context, "YOUR_BUGLY_APP_ID", false);
    }

    // 检查更新方法
    public static void checkUpgrade() {
        Beta.checkUpgrade();
    }

    // 设置当前设备不是开发设备
    public static void setDevelopmentDevice(Context context) {
        CrashReport.setIsDevelopmentDevice(context, false);
    }
}
