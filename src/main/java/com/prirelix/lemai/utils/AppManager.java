/*
 * Keeps one shared instance that adds fragments to containers and tracks activities added to its
 * list. exit finishes each tracked activity and then ends the process.
 */
package com.prirelix.lemai.utils;

import android.app.Activity;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class AppManager {
    /**
     * Created eagerly when the class loads; exit sets it to null just before killing the process.
     */
    private static AppManager instance = new AppManager();

    private List<Activity> activities = new ArrayList<Activity>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return instance;
    }

    public void addFragment(FragmentManager fm, Fragment baseFragment, int frameId) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(frameId, baseFragment);
        // commit schedules the transaction instead of running it, so the fragment is not attached
        // yet when this returns.
        ft.commit();
    }

    public void addActivity(Activity baseActivity) {
        this.activities.add(baseActivity);
    }

    public void removeActivity(Activity baseActivity) {
        this.activities.remove(baseActivity);
    }

    public void exit() {
        // Each tracked activity is finished before the list is dropped and the process is killed.
        for (Activity activity : activities) {
            activity.finish();
        }
        this.activities.clear();
        this.activities = null;
        instance = null;
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

}
