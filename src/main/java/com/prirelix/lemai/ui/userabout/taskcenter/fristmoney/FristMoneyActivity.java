/*
 * Hosts a FristMoneyFragment in its container and wires it to a new FristMoneyPresenterImpl. A
 * fragment already attached to the container is reused, so a second one is never added.
 */
package com.prirelix.lemai.ui.userabout.taskcenter.fristmoney;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

public class FristMoneyActivity extends BaseActivity {

    private FristMoneyFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fristmoney;
    }

    @Override
    protected void initView() {
        // The lookup comes first so that a fragment the fragment manager restored is reused
        // instead of stacked under a duplicate.
        fragment = (FristMoneyFragment) getSupportFragmentManager().findFragmentById(R.id.container_fristmoney);
        if (fragment == null) {
            fragment = FristMoneyFragment.newInstance();
            AppManager.getInstance().addFragment(getSupportFragmentManager(), fragment,  R.id.container_fristmoney);
        }
    }

    @Override
    protected void initData() {
        // Relies on initView having set fragment. The presenter attaches itself through
        // setPresenter, so no reference is kept here.
        new FristMoneyPresenterImpl(fragment);
    }

}
