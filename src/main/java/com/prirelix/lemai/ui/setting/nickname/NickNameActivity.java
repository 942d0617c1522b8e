/*
 * Hosts the nickname editor fragment and creates its presenter, which attaches itself to the
 * fragment. start opens the screen for a result with the caller's request code. The fragment later
 * finishes the screen with the saved name.
 */
package com.prirelix.lemai.ui.setting.nickname;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

public class NickNameActivity extends BaseActivity {

    private NickNameFragment nickNameFragment;

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, NickNameActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initView() {
        nickNameFragment = (NickNameFragment) getSupportFragmentManager().findFragmentById(R.id.container_nickname);
        // An existing fragment is reused so recreation does not add a second copy; initData needs
        // nickNameFragment set here.
        if (nickNameFragment == null) {
            nickNameFragment = NickNameFragment.newInstance();
            AppManager.getInstance().addFragment(getSupportFragmentManager(), nickNameFragment, R.id.container_nickname);
        }
    }

    @Override
    protected void initData() {
        new NickNamePresenterImpl(nickNameFragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nickname;
    }



}
