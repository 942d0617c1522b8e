/*
 * Hosts the share integral screen. initView reuses or creates the ShareIntegralFragment from the
 * intent extras, which carry the money shown in its header. initData attaches a
 * ShareIntegralPresenter to it.
 */
package com.prirelix.lemai.ui.redpacketabout.shareintegral;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

public class ShareIntegralActivity extends BaseActivity {

    private ShareIntegralFragment fragment;

    @Override
    protected void initView() {
        fragment = (ShareIntegralFragment) getSupportFragmentManager().findFragmentById(R.id.container_shareintegral);
        if (fragment == null) {
            fragment = ShareIntegralFragment.newInstance(getIntent().getExtras());
            AppManager.getInstance().addFragment(getSupportFragmentManager(), fragment, R.id.container_shareintegral);
        }
    }

    @Override
    protected void initData() {
        new ShareIntegralPresenter(fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shareintegral;
    }

    @Override
    protected boolean useStatusBar() {
        return false;
    }
}
