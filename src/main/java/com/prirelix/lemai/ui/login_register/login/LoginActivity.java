/*
 * Hosts the login screen. initView reuses the login fragment in its container or adds a new one,
 * and initData attaches a presenter to that fragment. Two start methods cover launching from an
 * activity and from any other context.
 */
package com.prirelix.lemai.ui.login_register.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

public class LoginActivity extends BaseActivity {

    private LoginFragment loginFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
     * context such as the application or a service.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        loginFragment = (LoginFragment) getSupportFragmentManager().findFragmentById(R.id.container_login);
        if (loginFragment == null) {
            loginFragment = LoginFragment.newInstance();
            AppManager.getInstance().addFragment(getSupportFragmentManager(), loginFragment, R.id.container_login);
        }
    }

    @Override
    protected void initData() {
        // Uses the fragment stored by initView, so initView must have run first.
        new LoginPresenterImpl(loginFragment);
    }

}
