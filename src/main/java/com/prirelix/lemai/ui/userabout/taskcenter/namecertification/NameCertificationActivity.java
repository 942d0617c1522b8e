/*
 * Hosts the name-certification screen. initView reuses the fragment already in
 * container_namecertification, or creates and adds a new one. initData builds a
 * NameCertificationPresenter around whichever fragment initView stored, so it needs initView to
 * have run first. Activity results are forwarded to that fragment.
 */
package com.prirelix.lemai.ui.userabout.taskcenter.namecertification;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

public class NameCertificationActivity extends BaseActivity {
    private NameCertificationFragment nameCertificationFragment;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, NameCertificationActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_namecertification;
    }

    @Override
    protected void initView() {
        //名字验证
        nameCertificationFragment = (NameCertificationFragment) getSupportFragmentManager().findFragmentById(R.id.container_namecertification);
        // A non-null lookup means the fragment is already attached, for example after the activity
        // is recreated, so adding another would stack a second copy in the container.
        if (nameCertificationFragment == null) {
            nameCertificationFragment = NameCertificationFragment.newInstance();
            AppManager.getInstance().addFragment(getSupportFragmentManager(), nameCertificationFragment, R.id.container_namecertification);
        }
    }

    /**
     * The presenter is not kept in a field; its constructor attaches itself to the fragment
     * through setPresenter.
     */
    @Override
    protected void initData() {
        //new出NameCertificationPresenter,用来实现名字验证和确认
        new NameCertificationPresenter(nameCertificationFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        nameCertificationFragment.onActivityResult(requestCode, resultCode, data);
    }
}
