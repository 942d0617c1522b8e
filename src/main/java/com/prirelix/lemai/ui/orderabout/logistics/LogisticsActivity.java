/*
 * Hosts the logistics screen: start packs the order ids and the courier name and number into the
 * intent, initView attaches a LogisticsFragment that takes those extras as its arguments, and
 * initData binds a LogisticsPresenter to it.
 */
package com.prirelix.lemai.ui.orderabout.logistics;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

public class LogisticsActivity extends BaseActivity {


    private LogisticsFragment fragment;

    /**
     * The four extra keys must match the ones LogisticsFragment reads from its arguments.
     */
    public static void start(Activity activity, String id, String orderId, String name, String number) {
        Intent intent = new Intent(activity, LogisticsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("order_id", orderId);
        intent.putExtra("name", name);
        intent.putExtra("number", number);
        activity.startActivity(intent);
    }


    @Override
    protected void initView() {
        // Reuses a fragment already in the container, such as one restored after recreation, so no
        // second copy is added.
        fragment = (LogisticsFragment) getSupportFragmentManager().findFragmentById(R.id.container_logistics);
        if (fragment == null) {
            fragment = LogisticsFragment.newInstance(getIntent().getExtras());
            AppManager.getInstance().addFragment(getSupportFragmentManager(), fragment, R.id.container_logistics);
        }
    }

    @Override
    protected void initData() {
        // Relies on initView having set fragment, because the presenter registers itself on it
        // through setPresenter.
        new LogisticsPresenter(fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logistics;
    }
}
