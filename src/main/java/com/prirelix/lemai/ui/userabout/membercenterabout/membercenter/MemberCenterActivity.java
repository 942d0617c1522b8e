/*
 * Hosts the member-center screen. The activity reuses or adds a MemberCenterFragment in its
 * container, then attaches a MemberCenterPresenter to it. The launch data travels as the "entry"
 * extra and reaches the fragment as part of its arguments bundle.
 */
package com.prirelix.lemai.ui.userabout.membercenterabout.membercenter;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.data.entry.MemberCenterEntry;
import com.prirelix.lemai.utils.AppManager;

/**
 * 说明：   我的会员
 */

public class MemberCenterActivity extends BaseActivity {
    private MemberCenterFragment memberCenterFragment;

    public static void start(Activity activity, MemberCenterEntry entry){
        Intent intent =new Intent(activity,MemberCenterActivity.class);
        intent.putExtra("entry",entry);
        activity.startActivity(intent);
    }
    @Override
    protected void initView() {
        memberCenterFragment = (MemberCenterFragment) getSupportFragmentManager().findFragmentById(R.id.container_membercenter);
        // A fragment already in the container, as after the activity is recreated, is reused so
        // that a second copy is not stacked on top of it.
        if (memberCenterFragment == null) {
            memberCenterFragment = MemberCenterFragment.Factory.newInstance(getIntent().getExtras());
            AppManager.getInstance().addFragment(getSupportFragmentManager()
                    ,memberCenterFragment, R.id.container_membercenter);
        }
    }

    @Override
    protected void initData() {
        // Relies on initView having set memberCenterFragment. The presenter is not stored here; it
        // registers itself with the fragment through setPresenter.
        new MemberCenterPresenter(memberCenterFragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_membercenter;
    }

}
