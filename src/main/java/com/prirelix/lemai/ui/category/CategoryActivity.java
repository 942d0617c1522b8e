/*
 * Hosts the category screen. It reuses the CategoryFragment already in its container, or adds one
 * made by CategoryFragment.refresh. initData then binds a CategoryPresenter to that fragment, so
 * it needs the fragment set by initView.
 */
package com.prirelix.lemai.ui.category;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

public class CategoryActivity extends BaseActivity {

    private CategoryFragment fragment;

    @Override
    protected void initView() {

        // Reusing a fragment already in the container avoids stacking a duplicate.
        fragment = (CategoryFragment) getSupportFragmentManager().findFragmentById(R.id.container_category);
        if (fragment == null) {
            fragment = CategoryFragment.refresh();
            AppManager.getInstance().addFragment(getSupportFragmentManager(), fragment, R.id.container_category);
        }
    }

    @Override
    protected void initData() {
        new CategoryPresenter(fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category;
    }

}
