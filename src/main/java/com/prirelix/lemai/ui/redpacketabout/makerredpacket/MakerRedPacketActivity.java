/*
 * Hosts the maker red-packet screen. When the container holds no fragment yet, it builds a
 * MakerRedPacketFragment from the launching intent's extras and attaches it, then wires a new
 * presenter to that fragment.
 */
package com.prirelix.lemai.ui.redpacketabout.makerredpacket;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

public class MakerRedPacketActivity extends BaseActivity {


    private MakerRedPacketFragment contentFragment;

    @Override
    protected void initView() {
        // Reusing a fragment restored after recreation keeps the container from getting a second
        // copy.
        contentFragment = (MakerRedPacketFragment) getSupportFragmentManager().findFragmentById(R.id.container_makerredpacket);
        if (contentFragment == null) {
            contentFragment = MakerRedPacketFragment.newInstance(getIntent().getExtras());
            AppManager.getInstance().addFragment(getSupportFragmentManager(), contentFragment, R.id.container_makerredpacket);
        }
    }

    @Override
    protected void initData() {
        // The presenter registers itself on the fragment through setPresenter, so no reference is
        // kept here; contentFragment must be set by initView first.
        new MakerRedPacketPresenter(contentFragment);
    }


    @Override
    protected boolean useStatusBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_makerredpacket;
    }
}
