/*
 * Screen for the nearby hot-sale list. It places one NearByHotSaleFragment in its container,
 * reusing any fragment already held there, and then builds the presenter that drives it.
 */
package com.prirelix.lemai.ui.home.nearbyhotsale;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

public class NearByHotSaleActivity extends BaseActivity {

    private NearByHotSaleFragment fragment;

    public static void start(Activity host) {
        host.startActivity(new Intent(host, NearByHotSaleActivity.class));
    }

    @Override
    protected void initView() {
        fragment = (NearByHotSaleFragment) getSupportFragmentManager().findFragmentById(R.id.container_nearbyhotsale);
        if (fragment == null) {
            fragment = NearByHotSaleFragment.newInstance();
            AppManager.getInstance().addFragment(getSupportFragmentManager(),
                    fragment, R.id.container_nearbyhotsale);
        }
    }

    @Override
    protected void initData() {
        // Depends on initView having set fragment; the presenter registers itself through
        // setPresenter.
        new NearByHotSalePresenter(fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nearbyhotsale;
    }
}
