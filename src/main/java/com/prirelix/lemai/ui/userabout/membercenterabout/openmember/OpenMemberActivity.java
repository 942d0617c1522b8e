/*
 * Hosts the membership-opening screen, which takes no launch extras. initView reuses or adds an
 * OpenMemberFragment in its container, and initData attaches an OpenMemberPresenter to that
 * fragment.
 */
package com.prirelix.lemai.ui.userabout.membercenterabout.openmember;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

/**
 * 说明：   会员开通
 */

public class OpenMemberActivity extends BaseActivity {
    private OpenMemberFragment openMemberFragment;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, OpenMemberActivity.class));
    }

    @Override
    protected void initView() {
        openMemberFragment = (OpenMemberFragment) getSupportFragmentManager().findFragmentById(R.id.container_openmember);
        // An existing fragment, as after recreation, is kept so that the container never holds
        // two.
        if (openMemberFragment == null) {
            openMemberFragment = OpenMemberFragment.newInstance();
            AppManager.getInstance().addFragment(getSupportFragmentManager(), openMemberFragment, R.id.container_openmember);
        }
    }

    @Override
    protected void initData() {
        // Needs openMemberFragment from initView; the presenter stays reachable by registering
        // itself with the view.
        new OpenMemberPresenter(openMemberFragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_openmember;
    }

}
