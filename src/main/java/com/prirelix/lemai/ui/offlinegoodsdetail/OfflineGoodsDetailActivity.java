/*
 * Opens the offline goods detail screen for one goods id. start puts the id in the "id" extra.
 * initView finds the fragment in its container, or creates one from the intent extras. initData
 * then binds a new presenter to that fragment, so it must run after initView has set the fragment
 * field.
 */
package com.prirelix.lemai.ui.offlinegoodsdetail;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

public class OfflineGoodsDetailActivity extends BaseActivity {

    private OfflineGoodsDetailFragment fragment;

    public static void start(Activity activity, String id) {
        Intent starter = new Intent(activity, OfflineGoodsDetailActivity.class);
        starter.putExtra("id", id);
        activity.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offlinegoodsdetail;
    }

    @Override
    protected void initView() {
        // A fragment already in the container is reused instead of adding a second one.
        fragment = (OfflineGoodsDetailFragment) getSupportFragmentManager().findFragmentById(R.id.container_offlinegoodsdetail);
        if (fragment == null) {
            fragment = OfflineGoodsDetailFragment.newInstance(getIntent().getExtras());
            AppManager.getInstance().addFragment(getSupportFragmentManager(), fragment, R.id.container_offlinegoodsdetail);
        }
    }

    @Override
    protected void initData() {
        new OfflineGoodsDetailPresenter(fragment);
    }
}
