/*
 * Hosts the city-picker screen. initView reuses the fragment already in the container, such as
 * after the activity is recreated, or creates and adds a new one. initData then builds a
 * ChooseCityPresenter for it, which registers itself on the fragment through setPresenter.
 */
package com.prirelix.lemai.ui.choosecity;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

public class ChooseCityActivity extends BaseActivity {

    private ChooseCityFragment mFragment;

    /**
     * start ChooseCityActivity
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ChooseCityActivity.class));
    }

    @Override
    protected void initView() {
        mFragment = (ChooseCityFragment) getSupportFragmentManager().findFragmentById(R.id.container_choosecity);
        if (mFragment == null) {
            mFragment = ChooseCityFragment.newInstance();
            AppManager.getInstance().addFragment(getSupportFragmentManager(), mFragment, R.id.container_choosecity);
        }
    }

    @Override
    protected void initData() {
        // Needs initView to have run first so mFragment is set; the presenter is not stored here.
        new ChooseCityPresenter(mFragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choosecity;
    }
}
