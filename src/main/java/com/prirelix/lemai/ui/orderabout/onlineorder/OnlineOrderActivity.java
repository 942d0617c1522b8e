/*
 * Hosts the online order list by showing one OnlineOrderFragment in container_order and pairing it
 * with an OnlineOrderPresenter.
 */
package com.prirelix.lemai.ui.orderabout.onlineorder;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

/**
 * 线上订单
 */

public class OnlineOrderActivity extends BaseActivity {
    private OnlineOrderFragment fragment;

    public static void start(Activity context) {
        Intent intent = new Intent(context, OnlineOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // After the activity is recreated, the fragment manager already holds the fragment, so it
        // is reused instead of being added a second time.
        fragment = (OnlineOrderFragment) getSupportFragmentManager().findFragmentById(R.id.container_order);
        if (fragment == null) {
            fragment = OnlineOrderFragment.newInstance();
            AppManager.getInstance().addFragment(getSupportFragmentManager(), fragment, R.id.container_order);
        }
    }

    @Override
    protected void initData() {
        // The presenter attaches itself to the fragment through setPresenter in its constructor,
        // so the local is not needed afterwards. It needs the fragment field that initView sets.
        OnlineOrderPresenter onlineOrderPresenter = new OnlineOrderPresenter(fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_order;
    }
}
