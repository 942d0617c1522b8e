package com.prirelix.lemai.adapter.viewpageradapter;

import android.support.v4.app.FragmentManager;

/**
 * Pages of the shopping cart tabs: mall cart and offline cart.
 */
public class ShoppingCartAdapter extends ViewpagerAdapter {

    public ShoppingCartAdapter(FragmentManager fm) {
        super(fm);
    }
}
