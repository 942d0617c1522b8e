/*
 * Hosts the pay-password check screen: it places a VerityPayPasswordFragment in its container,
 * reusing one already attached, and then builds the presenter, which binds itself to that
 * fragment.
 */
package com.prirelix.lemai.ui.setting.accoutabout.veritypaypassword;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

public class VerityPayPasswordActivity extends BaseActivity {

    private VerityPayPasswordFragment fragment;

    public static void start(Activity activity) {
        Intent starter = new Intent(activity, VerityPayPasswordActivity.class);
        activity.startActivity(starter);
    }

    @Override
    protected void initView() {
        // Looks for a fragment already in the container, so a recreated activity reuses it instead
        // of stacking a second copy; a new one is added only when none is found.
        fragment = (VerityPayPasswordFragment) getSupportFragmentManager().findFragmentById(
                R.id.container_veritypaypassword);

        if (fragment == null) {
            fragment = VerityPayPasswordFragment.newInstance();
            AppManager.getInstance().addFragment(getSupportFragmentManager(),
                    fragment, R.id.container_veritypaypassword);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_veritypaypassword;
    }

    @Override
    protected void initData() {
        // Needs fragment to be set by initView first. The presenter is not kept here; its
        // constructor registers itself on the fragment through setPresenter.
        new VerityPayPasswordPresenterImpl(fragment);
    }
}
