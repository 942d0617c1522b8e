/*
 * Hosts the VIP package screen. It inflates the activity layout and reuses any fragment already in
 * the container, adding a new one only when none is there. It then creates the presenter, which
 * attaches itself to that fragment.
 */
package com.prirelix.lemai.ui.userabout.taskcenter.vippackage;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

public class VipPackageActivity extends BaseActivity{

    private VipPackageFragment vipPackageFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vippackage;
    }

    @Override
    protected void initView() {
        vipPackageFragment = (VipPackageFragment) getSupportFragmentManager().findFragmentById(R.id.container_vippackage);

        // findFragmentById finds a fragment the system restored after recreation. A new fragment
        // is added only when none exists, so the container never gets a second copy.
        if (vipPackageFragment == null) {
            vipPackageFragment = VipPackageFragment.newInstance();
            AppManager.getInstance().addFragment(getSupportFragmentManager(), vipPackageFragment, R.id.container_vippackage);
        }
    }

    /**
     * vipPackageFragment must already be set by initView. The presenter hands itself to the
     * fragment in its constructor, so no field here keeps it.
     */
    @Override
    protected void initData() {
        // 创建Presenter，处理逻辑
        new VipPackagePresenter(vipPackageFragment);
    }
}
