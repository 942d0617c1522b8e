package com.prirelix.lemai.adapter.viewpageradapter;

import android.support.v4.app.FragmentManager;

/**
 * Pages of the mall home tabs: the hand-pick page, then one page per shop kind.
 */
public class MallAdapter extends ViewpagerAdapter {

    public MallAdapter(FragmentManager fm) {
        super(fm);
    }
}
