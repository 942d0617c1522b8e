/*
 * Hosts the cash red-packet screen. initView reuses or adds a CashRedPacketFragment built from the
 * Intent extras, and initData attaches its presenter. Every activity result is forwarded to that
 * fragment, which is how a finished withdrawal updates the shown balance.
 */
package com.prirelix.lemai.ui.redpacketabout.cashredpacket;

import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

/**
 * 功能： 现金红包Activity
 */

public class CashRedPacketActivity extends BaseActivity {

    private CashRedPacketFragment fragment;

    @Override
    protected void initView() {
        fragment = (CashRedPacketFragment) getSupportFragmentManager()
                .findFragmentById(R.id.container_cashredpacket);
        // A fragment already in the container is reused, so recreation adds no duplicate.
        if (fragment == null) {
            fragment = CashRedPacketFragment.newInstance(getIntent().getExtras());

            AppManager.getInstance().addFragment(getSupportFragmentManager(), fragment, R.id.container_cashredpacket);
        }
    }

    @Override
    protected void initData() {
        new CashRedPacketPresenter(fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded without calling super, so the fragment handles the result that
        // WithdrawActivity returns to this Activity.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cashredpacket;
    }

    @Override
    protected boolean useStatusBar() {
        return false;
    }
}
