/*
 * Hosts the trade history screen. start launches it from another activity, and initView puts the
 * list fragment into its container unless one was restored. initData then attaches a new presenter
 * to that fragment.
 */
package com.prirelix.lemai.ui.userabout.tradehistory;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

public class TradeHistoryActivity extends BaseActivity {

    private TradeHistoryFragment tradeHistoryFragment;

    /**
     * The caller activity is the context, so the new screen joins the caller's task with no extra
     * flags.
     */
    public static void start(Activity activity) {
        final Intent intent = new Intent(activity, TradeHistoryActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tradehistory;
    }

    @Override
    protected void initView() {
        tradeHistoryFragment = (TradeHistoryFragment) getSupportFragmentManager().findFragmentById(R.id.container_tradehistory);

        // A fragment the system restored after recreation is found above and reused, so only one
        // copy is ever added to the container.
        if (tradeHistoryFragment == null) {
            tradeHistoryFragment = TradeHistoryFragment.newInstance();
            AppManager.getInstance().addFragment(getSupportFragmentManager(), tradeHistoryFragment, R.id.container_tradehistory);
        }
    }

    /**
     * tradeHistoryFragment must be set by initView first, since the presenter's constructor calls
     * setPresenter on it.
     */
    @Override
    protected void initData() {
        // 创建Presenter，处理逻辑
        new TradeHistoryPresenter(tradeHistoryFragment);
    }
}
