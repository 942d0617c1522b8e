package com.prirelix.lemai.adapter.viewpageradapter;

import android.support.v4.app.FragmentManager;

/**
 * Pages of the offline order tabs, one page per order status.
 */
public class OfflineOrderAdapter extends ViewpagerAdapter {

    public OfflineOrderAdapter(FragmentManager fm) {
        super(fm);
    }
}
