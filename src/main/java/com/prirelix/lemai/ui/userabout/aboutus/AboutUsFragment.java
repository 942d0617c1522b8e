/*
 * Shows the app's version on the about page and closes the activity from the toolbar's navigation
 * icon. A tap on the check-update text asks BuglyHelper for an upgrade check.
 */
package com.prirelix.lemai.ui.userabout.aboutus;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseMvpFragment;
import com.prirelix.lemai.utils.AppUtils;
import com.prirelix.lemai.utils.BuglyHelper;
import com.prirelix.lemai.utils.UiUtils;

/**
 * 关于我们
 */

public class AboutUsFragment extends BaseMvpFragment<AboutUsContract.Presenter>
        implements AboutUsContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tv_version)
    TextView mTvVersion;

    @BindView(R.id.tv_check_update)
    TextView mTvCheckUpdate;

    public static AboutUsFragment newInstance() {
        return new AboutUsFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_aboutus;
    }

    @Override
    protected void initView() {
        // The base setup runs before the version text and toolbar listener are set.
        super.initView();

        showVersion();

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * 显示当前版本号
     */
    private void showVersion() {
        // 软件版本
        String versionName = AppUtils.getVersionName(activity);

        // The version name read from the app is put into the version_name1 format string.
        mTvVersion.setText(UiUtils.getFormattedString(R.string.version_name1, versionName));
    }

    /**
     * The annotation carries no id; AboutUsFragment_ViewBinding wires this method to taps on
     * tv_check_update.
     */
    @OnClick
    public void onViewClicked() {
        BuglyHelper.checkUpgrade();
    }
}
