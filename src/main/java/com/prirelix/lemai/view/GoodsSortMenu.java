package com.prirelix.lemai.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The goods lists' sort menu: the shop sort menu (recommend, sales, new, price up/down), reporting
 * through onSortMenuClick.
 */
public class GoodsSortMenu extends ShopSortMenu {
    public GoodsSortMenu(Context context) {
        super(context);
    }

    public GoodsSortMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSortMenuClickListener(final OnSortMenuClickListener listener) {
        super.setOnSortMenuClickListener(new ShopSortMenu.OnSortMenuClickListener() {
            @Override
            public void onSortChanged(int type, boolean priceAscending) {
                listener.onSortMenuClick(type, priceAscending);
            }
        });
    }

    /**
     * position: 0 recommend, 1 sales, 2 new, 3 price; ascending only counts for price.
     */
    public interface OnSortMenuClickListener {
        void onSortMenuClick(int position, boolean ascending);
    }
}
