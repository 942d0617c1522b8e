/*
 * Hosts the first-run guide. The activity goes full screen, places one GuideFragment in its
 * container and pairs it with a GuidePresenter, which registers itself on that fragment.
 */
package com.prirelix.lemai.ui.guide;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;
import com.prirelix.lemai.utils.UiUtils;

public class GuideActivity extends BaseActivity {

    private GuideFragment guideFragment;

    public static void start(Activity host) {
        host.startActivity(new Intent(host, GuideActivity.class));
    }

    @Override
    protected void initView() {
        // Reuses a fragment the manager already holds for this container, as after recreation, so
        // a second copy is not added.
        guideFragment = (GuideFragment) getSupportFragmentManager().findFragmentById(R.id.container_guide);
        if (guideFragment == null) {
            guideFragment = GuideFragment.newInstance();
            AppManager.getInstance().addFragment(getSupportFragmentManager(),
                    guideFragment, R.id.container_guide);
        }
    }

    @Override
    protected void initParams() {
        UiUtils.setFullScreen(this);
    }

    @Override
    protected void initData() {
        // Relies on initView having set guideFragment first.
        new GuidePresenter(guideFragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

}
