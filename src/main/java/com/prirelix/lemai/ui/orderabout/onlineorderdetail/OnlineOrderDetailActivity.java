/*
 * Hosts the online order detail screen. start packs the order id, the coupon flag, the pay serial
 * and two red-packet values into Intent extras. initView reuses the fragment already in the
 * container, or creates one with those extras as its arguments, and initData builds a presenter
 * around that fragment. The fragment field set in initView must be filled before initData uses it.
 */
package com.prirelix.lemai.ui.orderabout.onlineorderdetail;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

public class OnlineOrderDetailActivity extends BaseActivity {

    private OnlineOrderDetailFragment fragment;

    /**
     * The keys written here are the ones the fragment reads back from its arguments: id for
     * refresh, and the other four when it builds a payment entry.
     */
    public static void start(Activity activity, String id, String isCanCoupon, String pay_order_srl,String maker_red,String cash_red) {
        Intent intent = new Intent(activity, OnlineOrderDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("isCanCoupon", isCanCoupon);
        intent.putExtra("pay_order_srl", pay_order_srl);
        intent.putExtra("cash_red", cash_red);
        intent.putExtra("maker_red",maker_red);

        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        // The lookup comes first so that, when the activity is recreated and the fragment manager
        // has restored the old fragment, no second copy is added.
        if ((fragment = (OnlineOrderDetailFragment) getSupportFragmentManager().findFragmentById(R.id.container_onlineorderdetail)) == null) {
            fragment = OnlineOrderDetailFragment.newInstance(getIntent().getExtras());
            AppManager.getInstance().addFragment(getSupportFragmentManager(), fragment, R.id.container_onlineorderdetail);
        }
    }

    @Override
    protected void initData() {
        // The presenter is not kept in a field here; the fragment passed to its constructor is its
        // only link to this screen.
        new OnlineOrderDetailPresenter(fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_onlineorderdetail;
    }
}
