/*
 * Hosts the link page. A caller passes a URL to start, which stores it as the "url" extra.
 * initView reuses the UrlFragment already in container_url, or adds one built from those extras.
 * initData then attaches a UrlPresenter to it, and the back key is handed to the fragment.
 */
package com.prirelix.lemai.ui.url;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

/**
 * 显示链接内容的页面
 */

public class UrlActivity extends BaseActivity {

    private UrlFragment urlFragment;

    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, UrlActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        // Looking the fragment up by container first keeps the existing instance after the
        // activity is recreated, so no second copy is added.
        urlFragment = (UrlFragment) getSupportFragmentManager().findFragmentById(R.id.container_url);
        if (urlFragment == null) {
            urlFragment = UrlFragment.newInstance(getIntent().getExtras());
            AppManager.getInstance().addFragment(getSupportFragmentManager(), urlFragment, R.id.container_url);
        }
    }

    @Override
    protected void initData() {
        // Uses the fragment that initView set, so initView must have run first.
        new UrlPresenter(urlFragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_url;
    }

    @Override
    public void onBackPressed() {
        // Super is not called, so the fragment decides whether to step back in web history or
        // finish the activity.
        urlFragment.handleBackPressed();
    }
}
