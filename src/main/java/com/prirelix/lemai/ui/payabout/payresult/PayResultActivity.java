/*
 * Shows the result of a payment. launch puts a PayResultEntry into the Intent under "entry".
 * initView then reuses or adds a PayResultFragment built from the Intent extras, and initData
 * attaches a PayResultPresenter to that fragment. Because the hardware back key is consumed, the
 * user can leave only through the fragment's buttons.
 */
package com.prirelix.lemai.ui.payabout.payresult;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.data.entry.PayResultEntry;
import com.prirelix.lemai.utils.AppManager;

/**
 * 功能： 显示支付结果页面Activity
 */

public class PayResultActivity extends BaseActivity {

    private PayResultFragment fragment;

    /**
     * The key "entry" must match the one PayResultFragment.getEntry reads with getSerializable.
     */
    public static void launch(Activity activity, PayResultEntry entry){
        Intent intent = new Intent(activity, PayResultActivity.class);
        intent.putExtra("entry", entry);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        fragment = (PayResultFragment) getSupportFragmentManager()
                .findFragmentById(R.id.container_payresult);
        // A fragment already in the container, for example after the Activity is recreated, is
        // reused so that no second one is added.
        if (fragment == null) {
            fragment = PayResultFragment.newInstance(getIntent().getExtras());

            AppManager.getInstance().addFragment(getSupportFragmentManager(), fragment, R.id.container_payresult);
        }
    }

    @Override
    protected void initData() {
        // Relies on initView having set fragment; the presenter's constructor registers itself
        // with it through setPresenter.
        new PayResultPresenter(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every back press, so this screen never closes on the hardware
        // back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payresult;
    }
}
