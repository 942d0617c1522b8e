/*
 * Pages through a fixed list of ready-made views. instantiateItem adds the view at that position
 * to the container and returns it as the page key, and destroyItem removes it. A null list counts
 * as zero pages.
 */
package com.prirelix.lemai.adapter.delegateadapter.mall;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MenuViewPagerAdapter extends PagerAdapter {

    private final List<View> views;

    public MenuViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key is the view itself, so an identity comparison tells the pager which child
        // belongs to which page.
        return view == object;
    }
}
