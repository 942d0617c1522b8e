/*
 * Hosts the phone verification screen: it places a VerityPhoneFragment in its container, reusing
 * one already attached, and then builds the presenter, which binds itself to that fragment.
 */
package com.prirelix.lemai.ui.setting.accoutabout.verityphone;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

public class VerityPhoneActivity extends BaseActivity {

    private VerityPhoneFragment fragment;

    public static void start(Activity activity) {
        Intent starter = new Intent(activity, VerityPhoneActivity.class);
        activity.startActivity(starter);
    }

    @Override
    protected void initView() {
        // Reusing a fragment found in the container keeps a recreated activity from adding a
        // duplicate.
        fragment = (VerityPhoneFragment) getSupportFragmentManager().findFragmentById(
                R.id.container_verityphone);

        if (fragment == null) {
            fragment = VerityPhoneFragment.newInstance();
            AppManager.getInstance().addFragment(getSupportFragmentManager(),
                    fragment, R.id.container_verityphone);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verityphone;
    }

    @Override
    protected void initData() {
        // Relies on fragment being set by initView; the presenter attaches itself to it and is not
        // stored here.
        new VerityPhonePresenterImpl(fragment);
    }
}
