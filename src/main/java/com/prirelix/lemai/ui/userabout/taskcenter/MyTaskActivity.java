/*
 * Hosts the task center screen. It reuses a fragment already in the container or creates one that
 * carries this activity's intent extras, then builds a presenter that attaches itself to that
 * fragment.
 */
package com.prirelix.lemai.ui.userabout.taskcenter;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

/**
 * Description: 任务中心.
 **/
public class MyTaskActivity extends BaseActivity{

    private MyTaskFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mytask;
    }

    @Override
    protected void initView() {
        fragment = (MyTaskFragment) getSupportFragmentManager().findFragmentById(R.id.container_mytask);
        if (fragment ==null){
            // The extras become the fragment's arguments, where it reads the is_verity flag.
            fragment = MyTaskFragment.newInstance(getIntent().getExtras());
            AppManager.getInstance().addFragment(getSupportFragmentManager(), fragment, R.id.container_mytask);
        }
    }

    @Override
    protected void initData() {
        new MyTaskPresenter(fragment);
    }
}
