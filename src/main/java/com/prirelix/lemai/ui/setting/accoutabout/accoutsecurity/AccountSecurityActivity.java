/*
 * Hosts the account security screen. initView reuses the AccountSecurityFragment already in the
 * container or creates one and adds it, and initData then builds an AccountSecurityPresenter
 * around that fragment. Looking the fragment up by id first keeps a restored instance instead of
 * adding a second copy.
 */
package com.prirelix.lemai.ui.setting.accoutabout.accoutsecurity;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

public class AccountSecurityActivity extends BaseActivity {
    private AccountSecurityFragment fragment;

    /**
     * Opens this screen on top of the given activity in its current task.
     */
    public static void start(Activity activity) {
        final Intent intent = new Intent(activity, AccountSecurityActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        fragment = (AccountSecurityFragment) getSupportFragmentManager().findFragmentById(R.id.container_accountsecurity);
        if (fragment == null) {
            fragment = AccountSecurityFragment.newInstance();
            AppManager.getInstance().addFragment(getSupportFragmentManager(), fragment, R.id.container_accountsecurity);
        }
    }

    @Override
    protected void initData() {
        new AccountSecurityPresenter(fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_accountsecurity;
    }
}
