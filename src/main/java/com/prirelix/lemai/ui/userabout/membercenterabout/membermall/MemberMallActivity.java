/*
 * Hosts the member mall. start packs a ticket type and a title name as extras, initView reuses or
 * adds a MemberMallFragment built from those extras, and initData attaches a MemberMallPresenter
 * to it. The screen switches off the base status bar and makes the system status bar translucent
 * instead.
 */
package com.prirelix.lemai.ui.userabout.membercenterabout.membermall;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;
import com.prirelix.lemai.utils.UiUtils;

/**
 * 说明：   会员商城
 */

public class MemberMallActivity extends BaseActivity {

    private MemberMallFragment memberMallFragment;

    public static void start(Activity activity, int ticketType, String name) {
        Intent intent = new Intent(activity, MemberMallActivity.class);
        intent.putExtra("ticket_type", ticketType);
        intent.putExtra("name",name);
        activity.startActivity(intent);
    }

    @Override
    protected boolean useStatusBar() {
        // Returning false pairs with the translucent status bar set in initParams.
        return false;
    }

    @Override
    protected void initParams() {
        super.initParams();
        // Runs after the base initParams, so the translucent setting is applied last.
        UiUtils.setTranslucentStatusBar(this);
    }

    @Override
    protected void initView() {
        memberMallFragment = (MemberMallFragment) getSupportFragmentManager().findFragmentById(R.id.container_membermall);
        if (memberMallFragment == null) {
            memberMallFragment = MemberMallFragment.newInstance(getIntent().getExtras());
            AppManager.getInstance().addFragment(getSupportFragmentManager(),
                    memberMallFragment, R.id.container_membermall);
        }
    }

    @Override
    protected void initData() {
        // Needs memberMallFragment from initView. The fragment reads ticket_type from these same
        // extras whenever the presenter asks for it.
        new MemberMallPresenter(memberMallFragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_membermall;
    }

}
