package com.prirelix.lemai.adapter.viewpageradapter;

import android.support.v4.app.FragmentManager;

/**
 * Pages of the online order tabs, one page per order status.
 */
public class MallOrderAdapter extends ViewpagerAdapter {

    public MallOrderAdapter(FragmentManager fm) {
        super(fm);
    }
}
