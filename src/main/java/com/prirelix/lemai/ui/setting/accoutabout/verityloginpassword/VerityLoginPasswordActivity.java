/*
 * Hosts the login-password check screen. It reuses a fragment already in the container or adds a
 * new one, then wires a presenter to it.
 */
package com.prirelix.lemai.ui.setting.accoutabout.verityloginpassword;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

public class VerityLoginPasswordActivity extends BaseActivity {
    private VerityLoginPasswordFragment fragment;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, VerityLoginPasswordActivity.class));
    }

    @Override
    protected void initView() {
        // Looking the fragment up first avoids adding a duplicate when the fragment manager has
        // restored one after recreation.
        fragment = (VerityLoginPasswordFragment) getSupportFragmentManager().findFragmentById(R.id.container_verityloginpassword);
        if (fragment == null) {
            fragment = VerityLoginPasswordFragment.newInstance();
            AppManager.getInstance().addFragment(getSupportFragmentManager(),fragment,R.id.container_verityloginpassword);
        }
    }

    @Override
    protected void initData() {
        // Uses the fragment set in initView; the presenter hands itself to the fragment through
        // setPresenter and is not stored here.
        new VerityLoginPasswordPresenter(fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verityloginpassword;
    }
}
