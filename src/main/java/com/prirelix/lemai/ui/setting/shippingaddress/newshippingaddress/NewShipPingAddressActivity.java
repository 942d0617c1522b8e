/*
 * Hosts the address editor. It builds the form fragment in its container, or reuses an existing
 * one, with the launch extras as arguments, and attaches its presenter. start opens it with an
 * AddressEntry to edit, or null to create a new address. It is not launched for a result, and the
 * list screen picks up changes by reloading when it resumes.
 */
package com.prirelix.lemai.ui.setting.shippingaddress.newshippingaddress;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.data.entry.AddressEntry;
import com.prirelix.lemai.utils.AppManager;

public class NewShipPingAddressActivity extends BaseActivity {
    public static void start(Activity context, AddressEntry entry){
        Intent starter = new Intent(context, NewShipPingAddressActivity.class);
        // A null entry leaves the fragment's addressId at "0", which marks a new address.
        starter.putExtra("entry",entry);
        context.startActivity(starter);
    }

    private NewShipPingAddressFragment fragment;

    @Override
    protected void initView() {
        // Reuses a fragment restored after recreation rather than adding a second one.
        fragment = (NewShipPingAddressFragment) getSupportFragmentManager().findFragmentById(R.id.container_newshippingaddress);
        if(fragment == null){
            fragment = NewShipPingAddressFragment.newInstance(getIntent().getExtras());
            AppManager.getInstance().addFragment(getSupportFragmentManager(), fragment, R.id.container_newshippingaddress);
        }
    }

    @Override
    protected void initData() {
        // The presenter attaches itself to the fragment through setPresenter in its constructor.
        new NewShipPingAddressPresenter(fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newshippingaddress;
    }
}
