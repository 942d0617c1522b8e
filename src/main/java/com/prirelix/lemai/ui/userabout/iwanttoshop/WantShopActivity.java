/*
 * Hosts the shop application screen. It places one WantShopFragment in the container, reusing a
 * fragment already attached after recreation, and builds a WantShopPresenter around it. It then
 * forwards every activity result to that fragment, because the fragment starts its pickers through
 * the activity and their results arrive here first.
 */
package com.prirelix.lemai.ui.userabout.iwanttoshop;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

public class WantShopActivity extends BaseActivity {


    private WantShopFragment shopFragment;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WantShopActivity.class));
    }

    @Override
    protected void initView() {

        shopFragment = (WantShopFragment) getSupportFragmentManager().
                findFragmentById(R.id.container_wantshop);
        if (shopFragment == null) {
            shopFragment = WantShopFragment.newInstance();
            AppManager.getInstance().addFragment(getSupportFragmentManager(),
                    shopFragment, R.id.container_wantshop);
        }

    }

    @Override
    protected void initData() {
        new WantShopPresenter(shopFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        shopFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wantshop;
    }
}
