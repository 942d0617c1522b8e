/*
 * Hosts the screen for setting or changing the pay password, built the same way as the account
 * security screen. The fragment is found or created in its container, and a new presenter is
 * attached to it in initData. There are two entry points: one starts from an activity, and the
 * other starts from any Context.
 */
package com.prirelix.lemai.ui.setting.accoutabout.chagepaypasswordwithpsd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

public class ChangePayPasswordWithPsdActivity extends BaseActivity {
    private ChangePayPasswordWithPsdFragment fragment;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ChangePayPasswordWithPsdActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a Context that is
     * not an Activity, such as an application context.
     */
    public static void startNewTask(Context context) {
        Intent intent = new Intent(context, ChangePayPasswordWithPsdActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void initView() {
        fragment = (ChangePayPasswordWithPsdFragment) getSupportFragmentManager().findFragmentById(R.id.container_changepaypasswordwithpsdactivity);
        if (fragment == null) {
            fragment = ChangePayPasswordWithPsdFragment.newInstance();
            AppManager.getInstance().addFragment(getSupportFragmentManager(), fragment, R.id.container_changepaypasswordwithpsdactivity);
        }
    }

    @Override
    protected void initData() {
        new ChangePayPasswordWithPsdPresenter(fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_changepaypasswordwithpsdactivity;
    }
}
