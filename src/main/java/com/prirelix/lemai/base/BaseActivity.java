package com.prirelix.lemai.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.prirelix.lemai.utils.AppManager;
import com.prirelix.lemai.utils.UiUtils;

/**
 * Base of every screen's activity: shows getLayoutId(), then initContentView() (which adds the
 * screen's fragment, through initView() unless overridden) and initData() (which builds the
 * presenter). initParams() runs before the layout is set, so a window feature may be requested
 * there; by default it gives the screen the light status bar unless useStatusBar() says no.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        initParams();
        setContentView(getLayoutId());
        initContentView();
        initData();
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    protected void initParams() {
        if (useStatusBar()) {
            UiUtils.setLightStatusBar(this);
        }
    }

    protected boolean useStatusBar() {
        return true;
    }

    protected void initContentView() {
        initView();
    }

    protected void initView() {
    }

    protected abstract void initData();

    protected abstract int getLayoutId();
}
