/*
 * Hosts the offline order confirm screen by placing its fragment in the container and creating its
 * presenter. start puts the chosen goods entry into the intent under "entry", and the fragment
 * later reads it from its arguments.
 */
package com.prirelix.lemai.ui.payabout.offlineorderconfirm;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.data.entry.GoodsDetailOrderGoodsEntry;
import com.prirelix.lemai.utils.AppManager;

public class OfflineOrderConfirmActivity extends BaseActivity {

    private OfflineOrderConfirmFragment fragment;

    public static void start(Activity activity, GoodsDetailOrderGoodsEntry entry) {
        Intent intent = new Intent(activity, OfflineOrderConfirmActivity.class);
        intent.putExtra("entry", entry);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shoppingcartofflineorderdetail;
    }

    @Override
    protected void initView() {
        // A fragment already in the container, such as one restored after the activity is
        // recreated, is reused so a second copy is not added.
        fragment = (OfflineOrderConfirmFragment) getSupportFragmentManager().findFragmentById(
                R.id.container_shoppingcartofflineorderdetail);

        if (fragment == null) {
            fragment = OfflineOrderConfirmFragment.newInstance(getIntent().getExtras());
            AppManager.getInstance().addFragment(getSupportFragmentManager(), fragment, R.id.container_shoppingcartofflineorderdetail);
        }
    }

    @Override
    protected void initData() {
        // The presenter attaches itself to the fragment through setPresenter, so no reference is
        // kept here. This needs the fragment field set by initView.
        new OfflineOrderConfirmPresenterImpl(fragment);
    }

}
