/*
 * Hosts the collection screen: initView reuses the fragment already in R.id.container_mycollection
 * or creates and adds one, and initData attaches a new MyCollectionPresenter to that fragment, so
 * initData needs initView to have run first.
 */
package com.prirelix.lemai.ui.userabout.collection;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

/**
 * 类描述：我的收藏
 */

public class MyCollectionActivity extends BaseActivity {
    private MyCollectionFragment collectionFragment;

    public static void start(Activity activity){
        activity.startActivity(new Intent(activity,MyCollectionActivity.class));
    }
    @Override
    protected void initView() {
        collectionFragment = (MyCollectionFragment) getSupportFragmentManager().findFragmentById(R.id.container_mycollection);
        // After recreation the fragment manager has restored the fragment, so only a first launch
        // adds a new one.
        if (collectionFragment == null){
            collectionFragment = MyCollectionFragment.newInstance();
            AppManager.getInstance().addFragment(getSupportFragmentManager(),collectionFragment,R.id.container_mycollection);
        }
    }

    @Override
    protected void initData() {
        new MyCollectionPresenter(collectionFragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycollection;
    }
}
