/*
 * Hosts the password-reset screen. initView reuses the fragment already in the container, for
 * example after recreation, or adds a new one, and initData wires a presenter to that fragment.
 * The presenter is built from the stored fragment field, so it can attach only if initView ran
 * first.
 */
package com.prirelix.lemai.ui.login_register.findpassword;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

public class FindPasswordActivity extends BaseActivity {
    private FindPasswordFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_findpassword;
    }

    /**
     * Needs an Activity context, so no new-task flag is added.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FindPasswordActivity.class));
    }

    @Override
    protected void initView() {
        fragment = (FindPasswordFragment) getSupportFragmentManager().findFragmentById(R.id.container_findpassword);
        if (fragment == null) {
            fragment = FindPasswordFragment.newInstance();
            AppManager.getInstance().addFragment(getSupportFragmentManager(), fragment, R.id.container_findpassword);
        }
    }

    @Override
    protected void initData() {
        new FindPasswordPresenterImpl(fragment);
    }
}
