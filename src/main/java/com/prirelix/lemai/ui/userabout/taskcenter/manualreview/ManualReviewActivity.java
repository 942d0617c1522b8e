/*
 * Hosts the manual review form fragment, creates its presenter, and passes activity results on to
 * the fragment. The fragment starts the image picker through this activity's
 * startActivityForResult, so the picker's result arrives here first.
 */
package com.prirelix.lemai.ui.userabout.taskcenter.manualreview;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

public class ManualReviewActivity extends BaseActivity {

    private ManualReviewFragment fragment;

    /**
     * Entry point for other screens, which open this one with start(activity) instead of building
     * the intent themselves.
     */
    public static void start(Activity activity) {
        Intent starter = new Intent(activity, ManualReviewActivity.class);
        activity.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manualreview;
    }

    @Override
    protected void initView() {
        // A fragment the fragment manager restored into the container is reused; a new one is
        // created only when none is found.
        fragment = (ManualReviewFragment) getSupportFragmentManager().findFragmentById(R.id.container_manualreview);
        if (fragment == null) {
            fragment = ManualReviewFragment.newInstance();
            AppManager.getInstance().addFragment(getSupportFragmentManager(), fragment,  R.id.container_manualreview);
        }
    }

    @Override
    protected void initData() {
        // Needs fragment to be set by initView; the presenter attaches itself to the fragment
        // through setPresenter.
        new ManualReviewPresenterImpl(fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without this forwarding the fragment never receives the picked image, because the picker
        // was started from the activity.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

}
