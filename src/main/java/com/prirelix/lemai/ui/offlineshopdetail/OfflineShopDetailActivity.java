/*
 * Opens the shop detail screen for one shop id and hosts the fragment that shows it. start puts
 * the id into the intent, initView attaches the fragment with those extras as its arguments, and
 * initData builds the presenter around that fragment.
 */
package com.prirelix.lemai.ui.offlineshopdetail;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

public class OfflineShopDetailActivity extends BaseActivity {

    private OfflineShopDetailFragment fragment;

    /**
     * The id travels under the "id" key, which is the key OfflineShopDetailFragment.getShopId
     * reads back from its arguments.
     */
    public static void start(Activity from, String shopId) {
        Intent intent = new Intent(from, OfflineShopDetailActivity.class);
        intent.putExtra("id", shopId);
        from.startActivity(intent);
    }

    @Override
    protected void initView() {

        // A fragment already in the container is reused instead of being created again, so its
        // state survives when the activity is recreated.
        fragment = (OfflineShopDetailFragment) getSupportFragmentManager().findFragmentById(R.id.container_offlineshopdetail);
        if (fragment == null) {
            fragment = OfflineShopDetailFragment.newInstance(getIntent().getExtras());
            AppManager.getInstance().addFragment(getSupportFragmentManager(), fragment, R.id.container_offlineshopdetail);
        }
    }

    @Override
    protected void initData() {
        // The presenter needs no stored reference because its constructor registers itself on the
        // view through setPresenter. It relies on fragment having been assigned in initView.
        new OfflineShopDetailPresenter(fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offlineshopdetail;
    }

}
