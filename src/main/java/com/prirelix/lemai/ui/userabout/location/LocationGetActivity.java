/*
 * Hosts the location fragment in R.id.container_location_get and creates its presenter; other
 * screens start it for a result under request code 1.
 */
package com.prirelix.lemai.ui.userabout.location;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

/**
 * 描述：定位获取
 */

public class LocationGetActivity extends BaseActivity {
    private LocationGetFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location_get;
    }

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity,LocationGetActivity.class),1);
    }

    @Override
    protected void initView() {
        // Reuses a fragment the manager already holds, for example after recreation, so that a
        // second copy is not added to the container.
        fragment= (LocationGetFragment) getSupportFragmentManager().findFragmentById(R.id.container_location_get);
        if (fragment==null){
            fragment = LocationGetFragment.newInstance();
            AppManager.getInstance().addFragment(getSupportFragmentManager(),fragment,R.id.container_location_get);
        }
    }

    @Override
    protected void initData() {
        // The constructor calls setPresenter on the fragment, so the instance need not be kept
        // here.
        new LocationPresenterImpl(fragment);
    }

}
