/*
 * Hosts the activation-history screen. It reuses or adds the list fragment in its container, then
 * binds a new presenter to that fragment. Other screens open it through start.
 */
package com.prirelix.lemai.ui.userabout.membercenterabout.activatehistory;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

/**
 * 用户激活历史
 */
public class ActivateHistoryActivity extends BaseActivity {
    private ActivateHistoryFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_activatehistory;
    }

    @Override
    protected void initView() {
        // Looking the fragment up by container id first keeps the instance the fragment manager
        // restores after recreation, so a new one is created and added only when none exists.
        fragment = (ActivateHistoryFragment) getSupportFragmentManager().findFragmentById(R.id.container_activatehistory);
        if (fragment == null) {
            fragment = ActivateHistoryFragment.newInstance();
            AppManager.getInstance().addFragment(getSupportFragmentManager(), fragment, R.id.container_activatehistory);
        }
    }

    @Override
    protected void initData() {
        // The presenter's constructor calls setPresenter on the fragment, so this needs the
        // fragment that initView set.
        new ActivateHistoryPresenter(fragment);
    }

    public static void start(Activity context) {
        Intent intent = new Intent(context, ActivateHistoryActivity.class);
        context.startActivity(intent);
    }
}
