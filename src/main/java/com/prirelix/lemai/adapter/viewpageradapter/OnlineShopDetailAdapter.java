package com.prirelix.lemai.adapter.viewpageradapter;

import android.support.v4.app.FragmentManager;

/**
 * Pages of the online shop tabs: shop home and all goods.
 */
public class OnlineShopDetailAdapter extends ViewpagerAdapter {

    public OnlineShopDetailAdapter(FragmentManager fm) {
        super(fm);
    }
}
