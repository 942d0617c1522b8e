/*
 * Hosts the address list screen. It builds the list fragment in its container, or reuses an
 * existing one, passes the launch extras as its arguments and attaches a presenter. Callers open
 * the screen with start, which launches it for a result under request code 1 so that a chosen
 * address can come back.
 */
package com.prirelix.lemai.ui.setting.shippingaddress;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

public class ShippingAddressActivity extends BaseActivity {
    /**
     * fromUserCenter travels as the "from_user_center" extra. When it is true, tapping a row does
     * not pick the address and finish.
     */
    public static void start(Activity context, boolean fromUserCenter){
        Intent starter = new Intent(context, ShippingAddressActivity.class);
        starter.putExtra("from_user_center", fromUserCenter);
        context.startActivityForResult(starter, 1);
    }

    private ShippingAddressFragment fragment;

    @Override
    protected void initView() {
        // After recreation the fragment manager restores the fragment in the container, so a new
        // one is built only when none is found. This keeps two copies from stacking.
        fragment = (ShippingAddressFragment) getSupportFragmentManager().findFragmentById(R.id.container_shippingaddress);
        if(fragment == null){
            fragment = ShippingAddressFragment.newInstance(getIntent().getExtras());
            AppManager.getInstance().addFragment(getSupportFragmentManager(), fragment, R.id.container_shippingaddress);
        }
    }

    @Override
    protected void initData() {
        // The presenter links itself to the fragment through setPresenter in its constructor, so
        // no reference is kept here. It relies on fragment already being set by initView.
        new ShippingAddressPresenter(fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shippingaddress;
    }
}
