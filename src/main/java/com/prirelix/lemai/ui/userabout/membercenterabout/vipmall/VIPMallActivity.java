/*
 * Hosts the VIP mall screen. It reuses a fragment already in the layout container or adds a new
 * one, then builds a presenter that attaches itself to that fragment.
 */
package com.prirelix.lemai.ui.userabout.membercenterabout.vipmall;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

/**
 * Description: VIP商城
 */

public class VIPMallActivity extends BaseActivity {

    private VIPMallFragment fragment;

    @Override
    protected void initView() {
        // Checking the container first keeps a fragment the manager restored, so a second copy is
        // not added.
        fragment = (VIPMallFragment) getSupportFragmentManager().findFragmentById(R.id.container_vipmall);
        if (fragment == null) {
            fragment = VIPMallFragment.newInstance();
            AppManager.getInstance().addFragment(getSupportFragmentManager(), fragment, R.id.container_vipmall);
        }
    }

    @Override
    protected void initData() {
        // The presenter calls setPresenter on the fragment in its constructor, so no reference is
        // kept here.
        new VIPMallPresenter(fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vipmall;
    }

}
