/*
 * Screen that hosts DiscountPayFragment. start() opens it with the order id under the extra "id".
 * initView reuses a fragment already in the container or creates one from the intent extras, and
 * initData then attaches a DiscountPayPresenter to that fragment.
 */
package com.prirelix.lemai.ui.payabout.discountpay;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

public class DiscountPayActivity extends BaseActivity {
    private DiscountPayFragment fragment;

    /**
     * The id is read back by DiscountPayFragment.getOrderId through the fragment arguments.
     */
    public static void start(Activity activity,String id){
        Intent intent = new Intent(activity,DiscountPayActivity.class);
        intent.putExtra("id",id);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        // Looking the fragment up first lets a fragment restored by the FragmentManager be reused
        // instead of adding a second copy.
        fragment = (DiscountPayFragment) getSupportFragmentManager().findFragmentById(R.id.container_discountpay);
        if (fragment== null){
            fragment = DiscountPayFragment.newInstance(getIntent().getExtras());

            AppManager.getInstance()
                    .addFragment(getSupportFragmentManager(),fragment,R.id.container_discountpay);
        }
    }

    @Override
    protected void initData() {
        // The presenter attaches itself through view.setPresenter, so the instance need not be
        // kept. fragment must already be set by initView when this runs.
        new DiscountPayPresenter(fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_discountpay;
    }
}
