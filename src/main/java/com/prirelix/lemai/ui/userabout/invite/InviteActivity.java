/*
 * Opens and hosts the invite screen. start launches it, initView places an InviteFragment in
 * container_invite, and initData wires a new InvitePresenter to that same fragment, so it relies
 * on initView having set the field first.
 */
package com.prirelix.lemai.ui.userabout.invite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

public class InviteActivity extends BaseActivity{

    private InviteFragment fragment;
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, InviteActivity.class));
    }

    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, InviteActivity.class);
        // Starting an activity from a non-Activity context requires the new task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    protected void initView() {
        // Reuses a fragment the manager restored after recreation instead of adding a duplicate.
        fragment = (InviteFragment) getSupportFragmentManager().findFragmentById(R.id.container_invite);
        if (fragment == null) {
            fragment = InviteFragment.refresh();
            AppManager.getInstance().addFragment(getSupportFragmentManager(),fragment,R.id.container_invite);
        }
    }

    @Override
    protected void initData() {
        // The presenter's constructor registers itself with the fragment, so no reference is kept
        // here.
        new InvitePresenter(fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite;
    }
}
