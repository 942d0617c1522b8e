/*
 * Opens the goods search screen and connects its parts. A static starter puts the search text
 * under "name" and, optionally, a list type under "second_type" into the intent. The activity then
 * hosts one SearchGoodsFragment built from those extras and binds a new presenter to it.
 */
package com.prirelix.lemai.ui.searchabout.searchgoods;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

/**
 * 搜索商品
 */
public class SearchGoodsActivity extends BaseActivity {

    private SearchGoodsFragment searchFragment;

    /**
     * Leaves out "second_type", so the fragment's getInt reads the Bundle default 0 and the
     * presenter takes the online mall search branch.
     */
    public static void start(Activity activity, String shareType) {
        Intent intent = new Intent(activity, SearchGoodsActivity.class);
        intent.putExtra("name", shareType);
        activity.startActivity(intent);
    }

    /**
     * @param secondType 决定搜索加载哪一类商品列表
     */
    public static void startWithType(Activity activity, String shareType, int secondType) {
        Intent intent = new Intent(activity, SearchGoodsActivity.class);
        intent.putExtra("name", shareType);
        intent.putExtra("second_type", secondType);
        activity.startActivity(intent);

    }

    @Override
    protected void initView() {

        // Reuses a fragment already in the container, as after recreation, so a second copy is
        // never added.
        searchFragment = (SearchGoodsFragment) getSupportFragmentManager().findFragmentById(R.id.container_searchresult);
        if (searchFragment == null) {
            searchFragment = SearchGoodsFragment.newInstance(getIntent().getExtras());
            AppManager.getInstance().addFragment(getSupportFragmentManager(), searchFragment, R.id.container_searchresult);
        }
    }

    @Override
    protected void initData() {
        // The presenter registers itself with the view in its constructor, so no reference is kept
        // here; it needs searchFragment to be set by initView.
        new SearchGoodsPresenterImpl(searchFragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_searchresult;
    }

}
