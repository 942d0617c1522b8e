/*
 * Hosts the offline order screen: initView attaches an OfflineOrderFragment, reusing one already
 * in the container after recreation, and initData binds an OfflineOrderPresenter to it.
 */
package com.prirelix.lemai.ui.orderabout.offlineorder;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

public class OfflineOrderActivity extends BaseActivity{

    private OfflineOrderFragment fragment;

    /**
     * Passes no extras, since the fragment takes no arguments.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, OfflineOrderActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        fragment = (OfflineOrderFragment) getSupportFragmentManager().findFragmentById(R.id.container_offlineorder);
        if (fragment == null) {
            fragment = OfflineOrderFragment.newInstance();
            AppManager.getInstance().addFragment(getSupportFragmentManager(), fragment, R.id.container_offlineorder);
        }
    }

    @Override
    protected void initData() {
        // Relies on initView having set fragment; the presenter registers itself through
        // setPresenter.
        new OfflineOrderPresenter(fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offlineorder;
    }
}
