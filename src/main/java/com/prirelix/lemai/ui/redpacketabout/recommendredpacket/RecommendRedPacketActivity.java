/*
 * Hosts the recommend red packet screen: a static start helper launches it, initView reuses or
 * adds a RecommendRedPacketFragment in its container, and initData attaches a new presenter to
 * that fragment. Activity results are forwarded to the fragment.
 */
package com.prirelix.lemai.ui.redpacketabout.recommendredpacket;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

public class RecommendRedPacketActivity extends BaseActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RecommendRedPacketActivity.class);
        activity.startActivity(intent);
    }

    private RecommendRedPacketFragment fragment;

    @Override
    protected void initView() {
        // Looking the fragment up first means that a fragment restored after recreation is reused,
        // so a second one is not added to the same container.
        fragment = (RecommendRedPacketFragment) getSupportFragmentManager().findFragmentById(R.id.container_recommendredpacket);
        if (fragment == null) {
            fragment = RecommendRedPacketFragment.Companion.newInstance();
            AppManager.getInstance().addFragment(getSupportFragmentManager(), fragment, R.id.container_recommendredpacket);
        }
    }

    @Override
    protected void initData() {
        new RecommendRedPacketPresenter(fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommendredpacket;
    }
}
