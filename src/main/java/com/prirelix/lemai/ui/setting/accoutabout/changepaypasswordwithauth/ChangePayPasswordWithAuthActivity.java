/*
 * Hosts the screen that verifies an auth code before the pay password is changed. It reuses or
 * adds its fragment on view setup and binds a new presenter to it on data setup.
 */
package com.prirelix.lemai.ui.setting.accoutabout.changepaypasswordwithauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

public class ChangePayPasswordWithAuthActivity extends BaseActivity {
    private ChangePayPasswordWithAuthFragment fragment;
    public static void startPage(Activity activity){
        activity.startActivity(new Intent(activity,ChangePayPasswordWithAuthActivity.class));
    }
    // 带新任务标志的启动
    public static void startPageWithFlags(Context context) {
        Intent intent = new Intent(context, ChangePayPasswordWithAuthActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as the application
        // context, start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        fragment = (ChangePayPasswordWithAuthFragment) getSupportFragmentManager().findFragmentById(R.id.container_changepaypasswordwithauth);
        if (fragment == null) {
            fragment = ChangePayPasswordWithAuthFragment.newInstance();
            AppManager.getInstance().addFragment(getSupportFragmentManager(),fragment, R.id.container_changepaypasswordwithauth);

        }
    }

    @Override
    protected void initData() {
        // Must follow initView, which sets the fragment field. The fragment's own setup calls the
        // presenter right away, so the binding has to exist by then.
        new ChangePayPasswordWithAuthPresenter(fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_changepaypasswordwithauth;
    }
}
