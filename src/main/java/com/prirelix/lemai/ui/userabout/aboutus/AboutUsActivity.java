/*
 * Hosts the about page. start opens it with no extras, and initView reuses the AboutUsFragment
 * already in container_aboutus or adds a new one. initData then attaches an AboutUsPresenter to
 * that fragment.
 */
package com.prirelix.lemai.ui.userabout.aboutus;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

/**
 * 关于我们
 */

public class AboutUsActivity extends BaseActivity {

    private AboutUsFragment aboutUsFragment;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AboutUsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        // Looking up by container id avoids adding a duplicate fragment when the activity is
        // recreated.
        aboutUsFragment =
                (AboutUsFragment) getSupportFragmentManager().findFragmentById(R.id.container_aboutus);
        if (aboutUsFragment == null) {
            aboutUsFragment = AboutUsFragment.newInstance();
            AppManager.getInstance().addFragment(getSupportFragmentManager(), aboutUsFragment,
                    R.id.container_aboutus);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aboutus;
    }

    @Override
    protected void initData() {
        // Uses the fragment that initView set, so it depends on initView having run first.
        new AboutUsPresenter(aboutUsFragment);
    }
}
