/*
 * Hosts the phone-change screen. It reuses the fragment already in the layout's container or adds
 * a new one, then builds a presenter around that fragment, and the presenter registers itself with
 * it.
 */
package com.prirelix.lemai.ui.setting.accoutabout.changephone;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

public class ChangePhoneActivity extends BaseActivity {
    private ChangePhoneFragment fragment;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ChangePhoneActivity.class));
    }

    @Override
    protected void initView() {
        // A fragment already attached to the container, as after the activity is recreated, is
        // reused so a second copy is not added.
        fragment = (ChangePhoneFragment) getSupportFragmentManager().findFragmentById(R.id.container_changephone);
        if (fragment == null) {
            fragment = ChangePhoneFragment.newInstance();
            AppManager.getInstance().addFragment(getSupportFragmentManager(),fragment,R.id.container_changephone);
        }
    }

    @Override
    protected void initData() {
        // Relies on initView having set fragment; the presenter is not kept here, since its
        // constructor hands itself to the fragment through setPresenter.
        new ChangePhonePresenter(fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_changephone;
    }
}
