/*
 * Hosts the splash fragment and attaches its presenter. initView reuses a fragment already in the
 * container, which the fragment manager restores after recreation, and adds a new one otherwise.
 * initData must run after initView, or the presenter would get a null view.
 */
package com.prirelix.lemai.ui.splash;

import android.os.Bundle;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

public class SplashActivity extends BaseActivity {

    private SplashFragment splashFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        splashFragment = (SplashFragment) getSupportFragmentManager().findFragmentById(R.id.container_splash);
        if (splashFragment == null) {
            splashFragment = SplashFragment.newInstance();
            AppManager.getInstance().addFragment(getSupportFragmentManager(), splashFragment, R.id.container_splash);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        // When this activity is not the root of its task, such as when an already running app is
        // launched again, it closes at once.
        if (!isTaskRoot()) {
            finish();
        }
    }

    @Override
    protected void initData() {
        new SplashPresenterImpl(splashFragment);
    }
}
