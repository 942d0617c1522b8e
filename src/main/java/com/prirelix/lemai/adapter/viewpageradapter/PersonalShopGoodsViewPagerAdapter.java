package com.prirelix.lemai.adapter.viewpageradapter;

import android.support.v4.app.FragmentManager;

/**
 * Pages of the personal shop goods and coupon tabs.
 */
public class PersonalShopGoodsViewPagerAdapter extends ViewpagerAdapter {

    public PersonalShopGoodsViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
