/*
 * Sets up process-wide services for the app. The static block registers default pull-to-refresh
 * header and footer factories before any SmartRefreshLayout exists. attachBaseContext installs
 * MultiDex and stamps the launch time. onCreate then initialises UI helpers, starts crash
 * reporting and sharing on a background thread, and initialises the map SDK on the main thread.
 * UiUtils must be initialised before the background thread starts, because that thread reads its
 * context.
 */
package com.prirelix.lemai;

import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.support.multidex.MultiDex;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.mapapi.SDKInitializer;
import com.prirelix.lemai.utils.BuglyHelper;
import com.prirelix.lemai.utils.DynamicTimeFormat;
import com.prirelix.lemai.utils.ScreenAdapter;
import com.prirelix.lemai.utils.SettingsManager;
import com.prirelix.lemai.utils.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.Date;

public class GlobalApplication extends Application {
    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                ClassicsHeader header = new ClassicsHeader(context);
                // Seeds the header's last-update label with the moment the header is created.
                header.setLastUpdateTime(new Date());
                header.setTimeFormat(new DynamicTimeFormat("更新于 %s"));//自定义时间格式
                return header;
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context);
            }
        });
    }
    @Override
    public void onCreate() {
        super.onCreate();
        UiUtils.init(this);
        ScreenAdapter.init(this, 375.0F);
        // Must come after UiUtils.init, since the background work calls UiUtils.getContext().
        initInBackground();
        initMap();
    }

    private void initInBackground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Lowers this thread's priority so that SDK setup competes less with the UI thread
                // during launch.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                initAppUtils();
                initShareSdk();
            }
        }).start();
    }

    private void initAppUtils() {
        BuglyHelper.initBugly(UiUtils.getContext());
        BuglyHelper.setDevelopmentDevice(UiUtils.getContext());
    }

    private void initShareSdk() {
        ShareSDK.initSDK(this);
    }

    private void initMap() {
        SDKInitializer.initialize(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so MultiDex is installed before any code from
        // secondary dex files is loaded.
        super.attachBaseContext(base);
        MultiDex.install(this);
        // Records the process start time in the settings singleton at the earliest point the
        // application lifecycle offers.
        SettingsManager.getInstance().lastLoginTime = System.currentTimeMillis();
    }
}
