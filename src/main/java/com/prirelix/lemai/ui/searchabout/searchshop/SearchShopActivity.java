/*
 * Hosts the shop search screen. It carries the search keyword in the launch intent and puts a
 * SearchShopFragment, built from those extras, into the container. It then attaches a
 * SearchShopPresenter to that fragment, and the presenter loads the results.
 */
package com.prirelix.lemai.ui.searchabout.searchshop;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

public class SearchShopActivity extends BaseActivity {

    private SearchShopFragment fragment;

    /**
     * The keyword travels as the "name" extra, which SearchShopFragment reads to fill its search
     * box.
     */
    public static void start(Activity activity, String keyword) {
        Intent intent = new Intent(activity, SearchShopActivity.class);
        intent.putExtra("name", keyword);
        activity.startActivity(intent);
    }

    @Override protected void initView() {
        fragment =
                (SearchShopFragment) getSupportFragmentManager().findFragmentById(R.id.container_searchshop);
        // A fragment already in the container is reused, for example after the activity is
        // recreated, so a second copy is never stacked on top.
        if (fragment == null) {
            fragment = SearchShopFragment.newInstance(getIntent().getExtras());
            AppManager.getInstance().addFragment(getSupportFragmentManager(), fragment,
                    R.id.container_searchshop);
        }
    }

    @Override protected void initData() {
        new SearchShopPresenter(fragment);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_searchshop;
    }
}
