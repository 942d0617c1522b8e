/*
 * Opens the details of one offline order. start packs the order's fields into the intent, and
 * initView reuses the detail fragment or adds one with those extras as its arguments. initData
 * then creates an OfflineShopDetailPresenter for that fragment.
 */
package com.prirelix.lemai.ui.orderabout.offlineorderdetail;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

public class OfflineOrderDetailActivity extends BaseActivity {
    private OfflineOrderDetailFragment fragment;

    public static void start(Activity context, String orderId, int orderStatus, int number, String orderSn, String makerGiving, String superGiving, String personGiving) {
        Intent intent = new Intent(context, OfflineOrderDetailActivity.class);
        intent.putExtra("id", orderId);
        intent.putExtra("order_status", orderStatus);
        intent.putExtra("count", number);
        // The extra keys don't follow the parameter order: superGiving goes under cash_red and
        // makerGiving under maker_red.
        intent.putExtra("cash_red", superGiving);
        intent.putExtra("maker_red", makerGiving);
        intent.putExtra("personal_red", personGiving);
        intent.putExtra("pay_order_srl", orderSn);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        fragment = (OfflineOrderDetailFragment) getSupportFragmentManager().findFragmentById(R.id.container_offlineorderdetail);
        // A fragment already in the container, such as one the fragment manager restored, is
        // reused so that no second one is added.
        if (fragment == null) {
            fragment = OfflineOrderDetailFragment.newInstance(getIntent().getExtras());
            AppManager.getInstance().addFragment(getSupportFragmentManager(), fragment, R.id.container_offlineorderdetail);
        }
    }

    @Override
    protected void initData() {
        // Needs fragment to be set, which initView does; the presenter is not kept in a field
        // here.
        new OfflineShopDetailPresenter(fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offlineorderdetail;
    }
}
