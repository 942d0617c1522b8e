/*
 * Hosts the consume red-packet screen. When the container holds no fragment yet, it builds a
 * ConsumeRedPacketFragment from the launching intent's extras and attaches it, then wires a new
 * presenter to that fragment.
 */
package com.prirelix.lemai.ui.redpacketabout.consumeredpacket;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

/**
 * 消费卷
 */
public class ConsumeRedPacketActivity extends BaseActivity {


    private ConsumeRedPacketFragment contentFragment;

    @Override
    protected void initView() {
        // Looking the fragment up first reuses one the fragment manager restored after recreation,
        // so a second copy is not added.
        contentFragment = (ConsumeRedPacketFragment) getSupportFragmentManager().findFragmentById(R.id.container_consumeredpacket);
        if (contentFragment == null) {
            contentFragment = ConsumeRedPacketFragment.newInstance(getIntent().getExtras());
            AppManager.getInstance().addFragment(getSupportFragmentManager(), contentFragment, R.id.container_consumeredpacket);
        }
    }

    @Override
    protected void initData() {
        // The presenter is not stored here; its constructor hands itself to the fragment through
        // setPresenter. contentFragment must already be set by initView.
        new ConsumeRedPacketPresenter(contentFragment);
    }


    @Override
    protected boolean useStatusBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consumeredpacket;
    }
}
