/*
 * Hosts the red packet detail screen. initView reuses the fragment already in the container, or
 * creates one from the launching intent's extras, and initData attaches a
 * RecommendRedPacketDetailPresenter to it. The extras become the fragment arguments, which supply
 * the title, id and ticket type.
 */
package com.prirelix.lemai.ui.redpacketabout.redpacketdetail;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

public class RecommendRedPacketDetailActivity extends BaseActivity {

    private RecommendRedPacketDetailFragment fragment;

    @Override
    protected void initView() {
        fragment = (RecommendRedPacketDetailFragment) getSupportFragmentManager()
                .findFragmentById(R.id.container_redpacketdetail);
        if (fragment == null) {
            fragment = RecommendRedPacketDetailFragment.newInstance(getIntent().getExtras());
            AppManager.getInstance().addFragment(getSupportFragmentManager(), fragment, R.id.container_redpacketdetail);
        }
    }

    @Override
    protected void initData() {
        new RecommendRedPacketDetailPresenter(fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_redpacketdetail;
    }
}
