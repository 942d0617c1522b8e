package com.prirelix.lemai.adapter.viewpageradapter;

import android.support.v4.app.FragmentManager;

/**
 * Pages of the collection tabs: mall goods, mall shops, offline stores.
 */
public class MyCollectionAdapter extends ViewpagerAdapter {

    public MyCollectionAdapter(FragmentManager fm) {
        super(fm);
    }
}
