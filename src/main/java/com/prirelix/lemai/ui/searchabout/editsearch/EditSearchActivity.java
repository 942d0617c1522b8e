/*
 * Hosts the search-entry screen. The static starters put a type code, and optionally a second
 * code, into the launching intent. initView places an EditSearchFragment built from those extras,
 * and initData then attaches an EditSearchPresenter to it. That order matters: the presenter
 * registers itself on the fragment, and the fragment's data loading calls that presenter.
 */
package com.prirelix.lemai.ui.searchabout.editsearch;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

public class EditSearchActivity extends BaseActivity {
    private EditSearchFragment fragment;

    /**
     * @param type 0：商品  1：店铺 2：优惠券
     */
    public static void start(Activity from, int type) {
        Intent intent = new Intent(from, EditSearchActivity.class);
        intent.putExtra("ticket_type", type);
        from.startActivity(intent);
    }
    public static void startWithSecondType(Activity from, int type, int type2) {
        Intent intent = new Intent(from, EditSearchActivity.class);
        intent.putExtra("ticket_type", type);
        intent.putExtra("second_type", type2);
        from.startActivity(intent);
    }
    @Override
    protected void initView() {
        // Reuses a fragment the manager already holds in the container, so a recreated activity
        // does not stack a second copy.
        fragment = (EditSearchFragment) getSupportFragmentManager().findFragmentById(R.id.container_editsearch);
        if (fragment == null) {
            fragment = EditSearchFragment.newInstance(getIntent().getExtras());
            AppManager.getInstance().addFragment(getSupportFragmentManager(), fragment, R.id.container_editsearch);
        }
    }

    @Override
    protected void initData() {
        new EditSearchPresenter(fragment);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editsearch;
    }

}
