/*
 * Supplies the layout for the FristMoney screen as an MVP view. It adds no behaviour beyond its
 * parent's and gets its presenter when the presenter calls setPresenter.
 */
package com.prirelix.lemai.ui.userabout.taskcenter.fristmoney;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseMvpFragment;

public class FristMoneyFragment extends BaseMvpFragment<FristMoneyContract.FristMoneyPresenter> implements FristMoneyContract.FristMoneyView {

    public static FristMoneyFragment newInstance() {
        return new FristMoneyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fristmoney;
    }

    @Override
    protected void initView() {
        super.initView();
    }

}
