/*
 * Hosts the change-login-password screen. On view setup it reuses the fragment already in the
 * container or adds a new one. On data setup it binds a new presenter to that fragment.
 */
package com.prirelix.lemai.ui.setting.accoutabout.changeloginpassword;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

public class ChangeLoginPasswordActivity extends BaseActivity {

    private ChangeLoginPasswordFragment fragment;

    public static void startPage(Activity activity){
        activity.startActivity(new Intent(activity,ChangeLoginPasswordActivity.class));
    }

    @Override
    protected void initView() {
        // Looking the fragment up first means a recreated activity keeps its restored fragment
        // instead of stacking a second one in the same container.
        fragment = (ChangeLoginPasswordFragment)getSupportFragmentManager().findFragmentById(R.id.container_loginpassword);
        if (fragment == null) {
            fragment = ChangeLoginPasswordFragment.newInstance();
            AppManager.getInstance().addFragment(getSupportFragmentManager(),fragment, R.id.container_loginpassword);
        }
    }

    @Override
    protected void initData() {
        // Must run after initView, because it binds to the fragment field set there. The
        // constructor registers itself through setPresenter, so no reference is kept here.
        new ChangeLoginPasswordPresenter(fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loginpassword;
    }


}
