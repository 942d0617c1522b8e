/*
 * Hosts the bank-card selection screen. It reuses or attaches a SelectBankCardFragment in its
 * container, then wires a SelectBankCardPresenter to that fragment. initView must run before
 * initData, because the presenter is built from the fragment field that initView sets. Other
 * screens open it through start, which asks for a result.
 */
package com.prirelix.lemai.ui.addbankcard.selectbankcard;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

public class SelectBankCardActivity extends BaseActivity {

    private SelectBankCardFragment fragment;

    /**
     * Opens this screen from the given activity with request code 1, so the caller's
     * onActivityResult gets whatever this screen returns.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SelectBankCardActivity.class);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void initView() {

        // Looking the fragment up first keeps one the FragmentManager already holds in the
        // container, instead of adding a second copy.
        fragment = (SelectBankCardFragment) getSupportFragmentManager().findFragmentById(R.id.container_selectbankcard);
        if (fragment == null) {
            fragment = SelectBankCardFragment.newInstance();
            AppManager.getInstance().addFragment(getSupportFragmentManager(), fragment, R.id.container_selectbankcard);
        }
    }


    @Override
    protected void initData() {
        // The presenter registers itself with the fragment through setPresenter in its
        // constructor, so nothing here keeps a reference to it.
        new SelectBankCardPresenter(fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selectbankcard;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
