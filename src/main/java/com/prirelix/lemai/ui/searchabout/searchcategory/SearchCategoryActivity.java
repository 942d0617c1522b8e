/*
 * Hosts the category goods screen. start passes the category id as the "id" extra, and initView
 * places a SearchCategoryFragment built from the extras, reusing one already in the container.
 * initData then attaches a SearchCategoryPresenter, which registers itself on that fragment before
 * the fragment's data loading runs.
 */
package com.prirelix.lemai.ui.searchabout.searchcategory;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

public class SearchCategoryActivity extends BaseActivity {
    private SearchCategoryFragment fragment;

    public static void start(Activity from, String id) {
        Intent intent = new Intent(from, SearchCategoryActivity.class);
        // Read back by the fragment's getCategoryId, which yields null if the extra is absent.
        intent.putExtra("id", id);
        from.startActivity(intent);
    }

    @Override
    protected void initView() {
        fragment = (SearchCategoryFragment) getSupportFragmentManager().findFragmentById(R.id.container_searchcategory);
        if (fragment == null) {
            fragment = SearchCategoryFragment.newInstance(getIntent().getExtras());
            AppManager.getInstance().addFragment(getSupportFragmentManager(), fragment, R.id.container_searchcategory);
        }
    }

    @Override
    protected void initData() {
        new SearchCategoryPresenter(fragment);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_searchcategory;
    }

}
