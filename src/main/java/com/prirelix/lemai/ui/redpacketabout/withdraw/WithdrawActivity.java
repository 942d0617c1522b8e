/*
 * Hosts the withdrawal screen. start opens it for a result with a ticket type extra, initView
 * reuses or adds the WithdrawFragment in its container, and initData then links a new
 * WithdrawPresenter to that fragment. Results that come back to this activity go straight to the
 * fragment, which reads the chosen bank card from them.
 */
package com.prirelix.lemai.ui.redpacketabout.withdraw;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

/**
 * 提现界面
 */

public class WithdrawActivity extends BaseActivity {

    private WithdrawFragment fragment;

    public static void start(Activity activity, int ticketType) {
        Intent intent = new Intent(activity, WithdrawActivity.class);
        intent.putExtra("ticket_type", ticketType);
        // Request code 1. When the user confirms the success dialog, the caller gets RESULT_OK
        // with the withdrawn amount under "money".
        activity.startActivityForResult(intent, 1);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initView() {

        // Looking up the fragment first means no second copy is added when the fragment manager
        // has restored one.
        fragment = (WithdrawFragment) getSupportFragmentManager().findFragmentById(R.id.container_withdraw);
        if (fragment == null) {
            // The activity's extras, ticket_type included, become the fragment's arguments.
            fragment = WithdrawFragment.newInstance(getIntent().getExtras());
            AppManager.getInstance().addFragment(getSupportFragmentManager(), fragment,
                    R.id.container_withdraw);
        }
    }

    @Override
    protected void initData() {

        // Needs fragment to be set, so it depends on initView having run.
        new WithdrawPresenter(fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
