/*
 * Hosts the settings screen. The launch intent carries the verification flag, inviter name,
 * third-party ids and invite-binding flag as extras, and the fragment reads these as its
 * arguments. The activity adds or reuses the SettingFragment, attaches a SettingPresenter to it,
 * and passes every activity result on to it.
 */
package com.prirelix.lemai.ui.setting;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

public class SettingActivity extends BaseActivity {

    private SettingFragment fragment;

    /**
     * The extra keys here must match the keys SettingFragment reads, including the spelling
     * "is_verity".
     */
    public static void start(Activity activity, boolean isVerify, String name, String weixinUdid,
                             String zfbUserId, boolean isBind) {
        Intent intent = new Intent(activity, SettingActivity.class);
        intent.putExtra("is_verity", isVerify);
        intent.putExtra("name",name);
        intent.putExtra("weixinUdid",weixinUdid);
        intent.putExtra("zfbUserId",zfbUserId);
        intent.putExtra("is_bind",isBind);
        activity.startActivity(intent);
    }

    @Override protected void initView() {
        fragment =
                (SettingFragment) getSupportFragmentManager().findFragmentById(R.id.container_setting);
        // An existing fragment in the container is reused, so recreating the activity does not add
        // a duplicate.
        if (fragment == null) {
            fragment = SettingFragment.newInstance(getIntent().getExtras());
            AppManager.getInstance().addFragment(getSupportFragmentManager(), fragment,
                    R.id.container_setting);
        }
    }

    @Override protected void initData() {
        new SettingPresenter(fragment);
    }

    /**
     * The fragment starts the image selector and the crop screen on this activity, so their
     * results arrive here and must be passed on, with their original request codes, for the
     * fragment's switch to match them.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_setting;
    }
}
