/*
 * Hosts the province goods screen: start launches it, initView reuses the fragment already in the
 * container or adds a new one, and initData then attaches a presenter to that fragment.
 */
package com.prirelix.lemai.ui.home.provincefeature;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

/**
 * 特产活动
 */

public class ProvinceFeatureActivity extends BaseActivity {

    private ProvinceFeatureFragment provinceFeatureFragment;


    public static void start(Activity activity) {
         activity.startActivity(new Intent(activity, ProvinceFeatureActivity.class));
    }

    @Override
    protected void initView() {

        provinceFeatureFragment= (ProvinceFeatureFragment) getSupportFragmentManager().findFragmentById(R.id.container_provincefeature);

        // A fragment already in the manager after recreation is reused, so one is only created and
        // added when the container is empty.
        if (provinceFeatureFragment==null){
            provinceFeatureFragment = ProvinceFeatureFragment.newInstance();
            AppManager.getInstance().addFragment(getSupportFragmentManager(),provinceFeatureFragment,R.id.container_provincefeature);
        }
    }

    @Override
    protected void initData() {

        // The presenter registers itself on the fragment in its constructor, so no reference is
        // kept here; provinceFeatureFragment must already be set by initView or null is passed.
        new ProvinceFeaturePresenter(provinceFeatureFragment);
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_provincefeature;
    }
}
