/*
 * Hosts the bank card list fragment and pairs it with a presenter. The caller's extras, including
 * "from_user_center", become the fragment's arguments. That flag decides whether a tapped card is
 * returned as the activity result.
 */
package com.prirelix.lemai.ui.setting.addbankcard.bankcard;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

/**
 * 用户绑定的银行卡列表界面
 * */
public class BankCardJiMActivity extends BaseActivity {

    private BankCardJiMFragment bankCardFragment;

    /**
     * Opens the screen for a result with request code 1. The flag travels in the intent so the
     * fragment can read it later.
     */
    public static void start(Activity activity, boolean fromUserCenter) {
        Intent intent = new Intent(activity, BankCardJiMActivity.class);
        intent.putExtra("from_user_center", fromUserCenter);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void initView() {
        bankCardFragment = (BankCardJiMFragment) getSupportFragmentManager()
                .findFragmentById(R.id.container_bankcardjim);
        // A fragment the manager already holds, as after recreation, is reused so no second copy
        // is added. initData depends on bankCardFragment being set here.
        if (bankCardFragment == null) {
            bankCardFragment = BankCardJiMFragment.newInstance(getIntent().getExtras());
            AppManager.getInstance().addFragment(
                    getSupportFragmentManager(), bankCardFragment, R.id.container_bankcardjim);
        }
    }

    @Override
    protected void initData() {
        new BankCardPresenterImpl(bankCardFragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bankcardjim;
    }
}
