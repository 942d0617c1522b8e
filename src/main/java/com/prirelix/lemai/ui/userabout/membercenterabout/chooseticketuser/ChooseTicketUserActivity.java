/*
 * Hosts the screen for choosing which user receives a ticket. It passes its intent extras to a
 * reused or new fragment and binds a presenter to that fragment. start packs the ActiveTicketEntry
 * under the "entry" key, which the fragment reads back.
 */
package com.prirelix.lemai.ui.userabout.membercenterabout.chooseticketuser;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.data.entry.ActiveTicketEntry;
import com.prirelix.lemai.utils.AppManager;

/**
 * 选择券用户
 */
public class ChooseTicketUserActivity extends BaseActivity {


    private ChooseTicketUserFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chooseticketuser;
    }

    @Override
    protected void initView() {
        fragment = (ChooseTicketUserFragment) getSupportFragmentManager().findFragmentById(R.id.container_chooseticketuser);
        if (fragment == null) {
            // The whole extras bundle becomes the fragment's arguments, which is where
            // getTicketEntry finds the entry.
            fragment = ChooseTicketUserFragment.newInstance(getIntent().getExtras());
            AppManager.getInstance().addFragment(getSupportFragmentManager(), fragment, R.id.container_chooseticketuser);
        }
    }

    @Override
    protected void initData() {
        new ChooseTicketUserPresenter(fragment);
    }

    public static void start(Activity context, ActiveTicketEntry ticketEntry) {
        Intent intent = new Intent(context, ChooseTicketUserActivity.class);
        // The key must stay "entry" to match getTicketEntry in the fragment, which reads it back
        // as a Serializable.
        intent.putExtra("entry", ticketEntry);
        context.startActivity(intent);
    }
}
