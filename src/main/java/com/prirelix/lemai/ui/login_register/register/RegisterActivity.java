/*
 * Hosts the registration screen: initView finds RegisterFragment in container_register or adds a
 * new one, and initData builds the RegisterPresenterImpl that binds itself to that fragment.
 */
package com.prirelix.lemai.ui.login_register.register;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

public class RegisterActivity extends BaseActivity {

    private RegisterFragment registerFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        // Reusing a fragment already in the container avoids adding a second one to the same
        // container.
        registerFragment = (RegisterFragment) getSupportFragmentManager()
            .findFragmentById(R.id.container_register);
        if (registerFragment == null) {
            // 创建fragment
            registerFragment = registerFragment.newInstance();
            // 加载到Activity中显示
            AppManager.getInstance().addFragment(getSupportFragmentManager(), registerFragment, R.id.container_register);
        }
    }

    /**
     * Needs registerFragment already set by initView, because the presenter constructor calls
     * setPresenter on the view immediately.
     */
    @Override
    protected void initData() {
        // 创建Presenter
        new RegisterPresenterImpl(registerFragment);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
    }
}
