/*
 * Supplies the VIP package layout and acts as the contract's view; all other behaviour comes from
 * the base MVP fragment.
 */
package com.prirelix.lemai.ui.userabout.taskcenter.vippackage;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseMvpFragment;

public class VipPackageFragment extends BaseMvpFragment<VipPackageContract.Presenter> implements VipPackageContract.View {

    /**
     * Takes no arguments, so the fragment needs no bundle.
     */
    public static VipPackageFragment newInstance() {
        return new VipPackageFragment();
    }

    @Override
    protected void initView() {
        super.initView();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vippackage;
    }



}
